/*
 * Stand-in for the Toutiao (ByteDance) SDK entry point, written from this project's calls only.
 * init records the config (and so the app id) and reports success through the callback at once;
 * an empty app id reports failure instead. updateAdConfig hands new data to the live config.
 * The state is kept in public static fields so a test can read or reset it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    /**
     * Code and message given to fail() when the app id is empty.
     */
    public static final int INIT_FAIL_CODE = 4000;
    public static final String INIT_FAIL_MESSAGE = "app id is empty";

    /**
     * The config of the last successful init; updateAdConfig changes its data.
     */
    public static TTAdConfig config;
    public static boolean initSuccess = false;
    public static TTAdManager adManager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig ttAdConfig, InitCallback callback) {
        if (ttAdConfig.appId == null || ttAdConfig.appId.isEmpty()) {
            callback.fail(INIT_FAIL_CODE, INIT_FAIL_MESSAGE);
            return;
        }
        config = ttAdConfig;
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Only the data is taken over, as that is all the project updates.
     */
    public static void updateAdConfig(TTAdConfig ttAdConfig) {
        if (config != null) {
            config.data = ttAdConfig.data;
        }
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
