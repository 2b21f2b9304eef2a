/*
 * Stand-in for the shared library's diagnostics service, written from this project's calls:
 * a, b and c each record a step in the log (a warning with its key, code, message and error).
 */
package com.xiaomi.ad.common.diagnosis;

import com.xiaomi.ad.common.util.MLog;

public class f {
    private static final String TAG = "Diagnosis";

    public static void a(DiagnosisStep step) {
        record(step);
    }

    public static void b(DiagnosisStep step) {
        record(step);
    }

    public static void c(DiagnosisStep step) {
        record(step);
    }

    private static void record(DiagnosisStep step) {
        MLog.w(TAG, step.key + " code=" + step.code + " message=" + step.message + " error=" + step.error);
    }
}
