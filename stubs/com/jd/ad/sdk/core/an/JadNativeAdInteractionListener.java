/*
 * Stand-in for the Jingdong SDK's native interaction listener, written from this project's calls
 * only.
 */
package com.jd.ad.sdk.core.an;

import android.view.View;

public interface JadNativeAdInteractionListener {

    void nativeAdDidClick(JadNativeAd nativeAd, View view);

    void nativeAdDidClose(JadNativeAd nativeAd, View view);

    void nativeAdBecomeVisible(JadNativeAd nativeAd);
}
