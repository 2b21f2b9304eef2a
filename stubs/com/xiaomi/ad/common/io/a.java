/*
 * Replacement for the shared library's file I/O, written from this project's calls:
 * a(content, file) writes the text, a(file) reads it (UTF-8; null when it can't).
 */
package com.xiaomi.ad.common.io;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class a {
    private static final String TAG = "FileIO";

    public static void a(String content, File file) {
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            MLog.e(TAG, "Failed to write " + file, e);
        }
    }

    public static String a(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            MLog.e(TAG, "Failed to read " + file, e);
            return null;
        }
    }
}
