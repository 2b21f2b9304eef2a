/*
 * Replacement for the shared library's time constants, written from this project's calls:
 * a is one second in milliseconds.
 */
package com.xiaomi.ad.common.util;

public class j {
    public static final int a = 1000;
}
