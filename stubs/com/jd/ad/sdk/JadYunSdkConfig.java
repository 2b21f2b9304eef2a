/*
 * Stand-in for the Jingdong SDK start config, written from this project's calls only: a builder
 * that keeps the app id, the log switch and the custom controller in public fields.
 */
package com.jd.ad.sdk;

import com.jd.ad.sdk.widget.JadCustomController;

public class JadYunSdkConfig {

    public String appId;
    public boolean enableLog;
    public JadCustomController customController;

    public static class Builder {

        public JadYunSdkConfig config = new JadYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public Builder setCustomController(JadCustomController customController) {
            config.customController = customController;
            return this;
        }

        public JadYunSdkConfig build() {
            return config;
        }
    }
}
