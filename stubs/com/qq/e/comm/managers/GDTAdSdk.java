/*
 * Stand-in for the Tencent (GDT) SDK entry point, written from this project's calls. init records
 * the app id; it has no callback, so an empty id fails by throwing.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String appId) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("empty app id");
        }
        GDTAdSdk.appId = appId;
    }
}
