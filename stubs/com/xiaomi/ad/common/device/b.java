/*
 * Stand-in for the shared library's device id service, written from this project's calls:
 * b.a() is the one instance, a(context) the device's OAID, which this device does not give: "".
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public String a(Context context) {
        return "";
    }
}
