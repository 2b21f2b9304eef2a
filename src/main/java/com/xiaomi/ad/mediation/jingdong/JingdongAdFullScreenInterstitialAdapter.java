/*
 * Loads Jingdong interstitials for the full-screen interstitial type. load builds one SDK
 * interstitial per ad asked for (at least one) on the config's insert activity (or the adapter's
 * context when that is an Activity) at config.adPositionId and wraps each in a
 * JingdongInterstitialAd; the SDK's click, show and close reach the wrapper's hooks. When every one
 * has answered, the loaded ones are tracked and given to the listener; when none loaded, the last
 * SDK error is tracked with its code and reaches the listener.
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
    /**
     * Interstitials of the current load that have not answered yet, the loaded ones and the last
     * error.
     */
    public int mPending;
    public List<MMFullScreenInterstitialAd> mAds;
    public int mErrorCode;
    public String mErrorMessage;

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
        mPending = Math.max(1, config.adCount);
        mAds = new ArrayList<>();
        int count = mPending;
        for (int i = 0; i < count; i++) {
            InterstitialListener interstitialListener = new InterstitialListener();
            JadInterstitial jadInterstitial = new JadInterstitial(activity, params, interstitialListener);
            interstitialListener.interstitialAd = new JingdongInterstitialAd(mContext, jadInterstitial, config);
            jadInterstitial.loadAd();
        }
    }

    public void onInterstitialAnswered() {
        mPending--;
        if (mPending > 0) {
            return;
        }
        if (!mAds.isEmpty()) {
            trackDspLoad(mAds, null, null);
            notifyLoadSuccess(mAds);
        } else {
            trackDspLoad(null, String.valueOf(mErrorCode), mErrorMessage);
            notifyLoadError(new MMAdError(mErrorCode, String.valueOf(mErrorCode), mErrorMessage));
        }
    }

    /**
     * One per SDK interstitial: relays its answer to this adapter and its events to the wrapper.
     */
    public class InterstitialListener implements JadListener {
        public JingdongInterstitialAd interstitialAd;

        @Override
        public void onAdLoadSuccess() {
            MLog.d(TAG, "onAdLoadSuccess");
            mAds.add(interstitialAd);
            onInterstitialAnswered();
        }

        @Override
        public void onAdLoadFailed(int code, String error) {
            MLog.e(TAG, "onAdLoadFailed code " + code + " message " + error);
            mErrorCode = code;
            mErrorMessage = error;
            onInterstitialAnswered();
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
