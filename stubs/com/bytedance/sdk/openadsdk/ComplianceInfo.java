/*
 * Stand-in for the Toutiao SDK's app compliance data of a download ad, written from this
 * project's calls.
 */
package com.bytedance.sdk.openadsdk;

public class ComplianceInfo {
    public String appName;
    public String appVersion;
    public String developerName;
    public String privacyUrl;

    public ComplianceInfo(String appName, String appVersion, String developerName, String privacyUrl) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.developerName = developerName;
        this.privacyUrl = privacyUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
