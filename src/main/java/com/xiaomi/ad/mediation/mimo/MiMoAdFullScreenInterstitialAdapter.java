/*
 * Loads Mimo interstitial ads for AdAdapterRegistry's "mimo" / AD_TYPE_FULL_SCREEN_INTERSTITIAL
 * entry. The Mimo SDK answers one ad per InterstitialAd, so BatchAdAdapter has loadOne make one
 * per ad asked for and waits for all their answers. Each loaded ad is wrapped in a
 * MimoFullScreenInterstitialAd; the loaded ads are tracked and reach the listener. When none
 * loads, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import ad.mimo.MimoFullScreenInterstitialAd;
import app.ad.adapter.BatchAdAdapter;

public class MiMoAdFullScreenInterstitialAdapter extends BatchAdAdapter<MMFullScreenInterstitialAd> {
    public static final String TAG = "MiMoAdFullScreenInterstitialAdapter";

    public MiMoAdFullScreenInterstitialAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void loadOne(final AdInternalConfig config) {
        final InterstitialAd interstitialAd = new InterstitialAd();
        interstitialAd.loadAd(config.adPositionId, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                MLog.d(TAG, "onAdLoadSuccess");
                onAdLoaded(new MimoFullScreenInterstitialAd(mContext, interstitialAd, config));
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                MLog.w(TAG, "onAdLoadFailed " + errorCode + " " + errorMsg);
                onAdFailed(errorCode, errorMsg);
            }
        });
    }
}
