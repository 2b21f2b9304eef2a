/*
 * Stand-in for the Jingdong SDK's banner and interstitial listener, written from this project's
 * calls only.
 */
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {

    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String error);

    void onAdRenderSuccess(View view);

    void onAdClicked();

    void onAdExposure();

    void onAdDismissed();
}
