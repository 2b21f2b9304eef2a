/*
 * Stand-in for the Tencent (GDT) SDK's app info of an app ad, written from this project's calls.
 * The values are public fields a caller fills.
 */
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String appName;
    public String versionName;
    public String authorName;
    public String privacyAgreement;

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }
}
