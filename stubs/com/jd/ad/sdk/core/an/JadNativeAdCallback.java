/*
 * Stand-in for the Jingdong SDK's native load callback, written from this project's calls only.
 */
package com.jd.ad.sdk.core.an;

public interface JadNativeAdCallback {

    void nativeAdDidLoad(JadNativeAd nativeAd);

    void nativeAdDidFail(JadNativeAd nativeAd, JadError error);
}
