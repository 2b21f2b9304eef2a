/*
 * Replacement for the shared library's logger, written from this project's calls. Writes through
 * android.util.Log; d and i are written only while debug is on, w and e always.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    private static volatile boolean debugOn = false;

    public static void setDebugOn() {
        debugOn = true;
    }

    public static void setDebugOff() {
        debugOn = false;
    }

    public static void d(String tag, String msg) {
        if (debugOn) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (debugOn) {
            Log.d(tag, msg, t);
        }
    }

    public static void i(String tag, String msg) {
        if (debugOn) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
