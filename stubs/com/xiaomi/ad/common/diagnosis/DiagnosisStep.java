/*
 * Stand-in for the shared library's diagnostics step, written from this project's calls: the
 * keys the files record, and one step (key, optional code and message, optional error).
 */
package com.xiaomi.ad.common.diagnosis;

public class DiagnosisStep {
    public static final String KEY_EXCEPTION_WHEN_INIT_MIMO_SDK = "exception_when_init_mimo_sdk";
    public static final String KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK = "exception_when_init_toutiao_sdk";
    public static final String KEY_EXCEPTION_WHEN_INIT_TENCENT_SDK = "exception_when_init_tencent_sdk";
    public static final String KEY_EXCEPTION_WHEN_INIT_JINGDONG_SDK = "exception_when_init_jingdong_sdk";
    public static final String KEY_EXCEPTION_WHEN_PARSE_RESPONSE = "exception_when_parse_response";
    public static final String KEY_FAIL_WHEN_PARSE_RESPONSE_DATA_ARRAY_IS_EMPTY = "fail_when_parse_response_data_array_is_empty";

    public String key;
    public String code;
    public String message;
    public Throwable error;

    public DiagnosisStep(String key, String code, String message, Throwable error) {
        this.key = key;
        this.code = code;
        this.message = message;
        this.error = error;
    }
}
