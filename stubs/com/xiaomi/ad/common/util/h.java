/*
 * Replacement for the shared library's string checks, written from this project's calls:
 * a(s) is true when s is null or empty, b(s) when it is not.
 */
package com.xiaomi.ad.common.util;

public class h {
    public static boolean a(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean b(String s) {
        return !a(s);
    }
}
