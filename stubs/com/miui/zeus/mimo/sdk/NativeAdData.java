/*
 * Stand-in for the Mimo SDK's native ad data, written from this project's calls (MimoFeedAd's
 * getters); not the real SDK. NativeAd makes one from the request: texts and image URLs carry the
 * position id and the ad's index. The fields are public so a caller can set other values.
 */
package com.miui.zeus.mimo.sdk;

import java.util.ArrayList;
import java.util.List;

public class NativeAdData {

    public String title;
    public String desc;
    public String iconUrl;
    public List<String> imageList = new ArrayList<String>();
    public int adType = 1;
    public int adStyle = 211;
    public String adMark = "mimo";
    public String buttonText;
    public String appName;
    public String appVersion = "1.0";
    public String appDeveloper;
    public String appPermission;
    public String appPrivacy;

    public NativeAdData(String positionId, int index) {
        String base = "https://example.com/mimo/" + positionId + "/" + index;
        title = "Mimo feed ad " + positionId + " #" + index;
        desc = "Mimo feed ad description " + positionId + " #" + index;
        iconUrl = base + "/icon.png";
        imageList.add(base + "/image.png");
        buttonText = "Open";
        appName = "Mimo app " + positionId + " #" + index;
        appDeveloper = "Mimo developer";
        appPermission = base + "/permission.html";
        appPrivacy = base + "/privacy.html";
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getAdMark() {
        return adMark;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppDeveloper() {
        return appDeveloper;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public String getAppPrivacy() {
        return appPrivacy;
    }
}
