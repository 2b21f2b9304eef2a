/*
 * Loads Jingdong interstitials for the full-screen interstitial type. loadOne builds one SDK
 * interstitial, which BatchAdAdapter does per ad asked for (at least one), on the config's insert
 * activity (or the adapter's context when that is an Activity) at config.adPositionId and wraps
 * each in a JingdongInterstitialAd; the SDK's click, show and close reach the wrapper's hooks. When
 * every one has answered, the loaded ones are tracked and given to the listener; when none loaded,
 * the last SDK error is tracked with its code and reaches the listener.
 */
package com.xiaomi.ad.mediation.jingdong;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import ad.jingdong.JingdongInterstitialAd;
import app.ad.adapter.BatchAdAdapter;

public class JingdongAdFullScreenInterstitialAdapter extends BatchAdAdapter<MMFullScreenInterstitialAd> {
    public static final String TAG = "JingdongAdInterstitialAdapter";

    public JingdongAdFullScreenInterstitialAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "jingdong";
    }

    @Override
    public void loadOne(AdInternalConfig config) {
        Activity activity = config.getInsertActivity();
        if (activity == null && mContext instanceof Activity) {
            activity = (Activity) mContext;
        }
        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(config.adPositionId)
                .build();
        InterstitialListener interstitialListener = new InterstitialListener();
        JadInterstitial jadInterstitial = new JadInterstitial(activity, params, interstitialListener);
        interstitialListener.interstitialAd = new JingdongInterstitialAd(mContext, jadInterstitial, config);
        jadInterstitial.loadAd();
    }

    /**
     * One per SDK interstitial: relays its answer to this adapter and its events to the wrapper.
     */
    public class InterstitialListener implements JadListener {
        public JingdongInterstitialAd interstitialAd;

        @Override
        public void onAdLoadSuccess() {
            MLog.d(TAG, "onAdLoadSuccess");
            onAdLoaded(interstitialAd);
        }

        @Override
        public void onAdLoadFailed(int code, String error) {
            MLog.e(TAG, "onAdLoadFailed code " + code + " message " + error);
            onAdFailed(code, error);
        }

        @Override
        public void onAdRenderSuccess(View view) {
            MLog.d(TAG, "onAdRenderSuccess");
        }

        @Override
        public void onAdClicked() {
            interstitialAd.onAdClick();
        }

        @Override
        public void onAdExposure() {
            interstitialAd.onAdShow();
        }

        @Override
        public void onAdDismissed() {
            interstitialAd.onAdClose();
        }
    }
}
