/*
 * Replacement for the shared library's channel helper, written from this project's calls:
 * a(context) is the app's channel id, the package name of its installer, "" when there is none.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;

public class b {
    public static String a(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            // The package is not known to the package manager.
            return "";
        }
    }
}
