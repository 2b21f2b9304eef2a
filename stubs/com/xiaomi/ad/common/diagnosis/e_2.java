/*
 * Stand-in for the shared library's diagnostics step factory, written from this project's calls:
 * a step from a key, a key and an error, or a key, a code and a message.
 */
package com.xiaomi.ad.common.diagnosis;

public class e_2 {
    public static DiagnosisStep a(String key) {
        return new DiagnosisStep(key, null, null, null);
    }

    public static DiagnosisStep a(String key, Throwable error) {
        return new DiagnosisStep(key, null, null, error);
    }

    public static DiagnosisStep a(String key, String code, String message) {
        return new DiagnosisStep(key, code, message, null);
    }
}
