/*
 * Replacement for the shared library's file helper, written from this project's calls:
 * a(context, folder, name) is that file inside the app's files folder; the folder is made.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;

import java.io.File;

public class a {
    public static File a(Context context, String folder, String name) {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        return new File(dir, name);
    }
}
