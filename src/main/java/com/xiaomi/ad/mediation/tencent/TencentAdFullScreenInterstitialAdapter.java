/*
 * Loads Tencent full-screen interstitials. loadOne makes and loads one UnifiedInterstitialAD, which
 * BatchAdAdapter does per ad asked for (at least one), on the config's insert activity, or the
 * adapter's context when that is an Activity. Each is handed to a TencentFullScreenInterstitialAd,
 * and its exposure, click and close go to the wrapper's onAdShow, handleClick and handleClose. When
 * every one has answered, the received ones are tracked and handed to the load listener; when none
 * was received, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.tencent;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import ad.mediation.tencent.TencentFullScreenInterstitialAd;
import app.ad.adapter.BatchAdAdapter;

public class TencentAdFullScreenInterstitialAdapter extends BatchAdAdapter<MMFullScreenInterstitialAd> {
    public static final String TAG = "TencentAdFullScreenInterstitialAdapter";

    public TencentAdFullScreenInterstitialAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public void loadOne(AdInternalConfig config) {
        Activity activity = config.getInsertActivity();
        if (activity == null && mContext instanceof Activity) {
            activity = (Activity) mContext;
        }
        InterstitialListener interstitialListener = new InterstitialListener();
        UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD(activity, config.adPositionId, interstitialListener);
        interstitialListener.ad = new TencentFullScreenInterstitialAd(mContext, config);
        interstitialListener.ad.setInterstitialAd(interstitialAD);
        interstitialAD.loadFullScreenAD();
    }

    public class InterstitialListener implements UnifiedInterstitialADListener {
        public TencentFullScreenInterstitialAd ad;

        @Override
        public void onADReceive() {
            MLog.d(TAG, "onADReceive");
            onAdLoaded(ad);
        }

        @Override
        public void onNoAD(AdError error) {
            MLog.w(TAG, "onNoAD [" + error.getErrorCode() + "] " + error.getErrorMsg());
            onAdFailed(error.getErrorCode(), error.getErrorMsg());
        }

        @Override
        public void onADExposure() {
            ad.onAdShow();
        }

        @Override
        public void onADClicked() {
            ad.handleClick();
        }

        @Override
        public void onADClosed() {
            ad.handleClose();
        }
    }
}
