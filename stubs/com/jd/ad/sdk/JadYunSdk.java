/*
 * Stand-in for the Jingdong (JadYun) SDK entry point, written from this project's calls only.
 * init records the application and the config's app id; since init has no callback, an empty app
 * id is refused with an exception.
 */
package com.jd.ad.sdk;

import android.app.Application;
import android.text.TextUtils;

public class JadYunSdk {

    public static Application application;
    public static JadYunSdkConfig config;
    /**
     * The app id of the last successful init; null before it.
     */
    public static String appId;

    public static void init(Application application, JadYunSdkConfig config) {
        if (TextUtils.isEmpty(config.appId)) {
            throw new IllegalArgumentException("JadYunSdk: empty app id");
        }
        JadYunSdk.application = application;
        JadYunSdk.config = config;
        JadYunSdk.appId = config.appId;
    }
}
