/*
 * Stand-in for the Jingdong SDK's privacy controller, written from this project's calls only: the
 * app overrides what the SDK may read. The stand-in SDK reads neither value.
 */
package com.jd.ad.sdk.widget;

public abstract class JadCustomController {

    public String getOaid() {
        return "";
    }

    public boolean isCanUseLocation() {
        return true;
    }
}
