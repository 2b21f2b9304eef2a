/*
 * Stand-in for the Jingdong SDK's load error, written from this project's calls only. The codes
 * are the stand-in's own values.
 */
package com.jd.ad.sdk.core.an;

public class JadError {

    /**
     * No ad for the request (the stand-in answers this for an empty position id).
     */
    public static final int CODE_NO_AD = 40001;
    /**
     * A view ad was asked for without an Activity to draw with.
     */
    public static final int CODE_NO_ACTIVITY = 40002;

    public int code;
    public String message;

    public JadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
