/*
 * Loads a Jingdong interstitial for the full-screen interstitial type. load builds the SDK
 * interstitial on the config's insert activity (or the adapter's context when that is an Activity)
 * at config.adPositionId and wraps it in a JingdongInterstitialAd; the SDK's click, show and close
 * reach the wrapper's hooks. A loaded ad is tracked and given to the listener; an SDK error is
 * tracked with its code and reaches the listener.
 */
package com.xiaomi.ad.mediation.jingdong;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import ad.jingdong.JingdongInterstitialAd;
import app.ad.adapter.AdAdapter;

import java.util.ArrayList;
import java.util.List;

public class JingdongAdFullScreenInterstitialAdapter extends AdAdapter<MMFullScreenInterstitialAd> {
    public static final String TAG = "JingdongAdInterstitialAdapter";
    public JingdongAdFullScreenInterstitialAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "jingdong";
    }

    @Override
    public void load(AdInternalConfig config, AdLoadListener<MMFullScreenInterstitialAd> listener) {
        super.load(config, listener);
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
     * One per load: relays the SDK interstitial's answer to this adapter and its events to the
     * wrapper.
     */
    public class InterstitialListener implements JadListener {
        public JingdongInterstitialAd interstitialAd;

        @Override
        public void onAdLoadSuccess() {
            MLog.d(TAG, "onAdLoadSuccess");
            List<MMFullScreenInterstitialAd> ads = new ArrayList<>();
            ads.add(interstitialAd);
            trackDspLoad(ads, null, null);
            notifyLoadSuccess(ads);
        }

        @Override
        public void onAdLoadFailed(int code, String error) {
            MLog.e(TAG, "onAdLoadFailed code " + code + " message " + error);
            trackDspLoad(null, String.valueOf(code), error);
            notifyLoadError(new MMAdError(code, String.valueOf(code), error));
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
