/*
 * Replacement for the shared library's Android helpers, written from this project's calls:
 * ROM and app version, the hashed IMEI (none on this device: null), main-thread running, the
 * app's label and px-to-dp conversion.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class AndroidUtils {
    private static final String TAG = "AndroidUtils";

    public static String getRomVersion(Context context) {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            MLog.e(TAG, "No package info", e);
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            MLog.e(TAG, "No package info", e);
            return 0;
        }
    }

    public static String getHashedIMEI(Context context) {
        return null;
    }

    /**
     * Runs the task at once when called on the main thread, else posts it to the handler.
     */
    public static void runOnMainThread(Handler handler, Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static String getApplicationName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            MLog.e(TAG, "No application info", e);
            return null;
        }
    }

    public static int px2dp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
