/*
 * Loads Tencent full-screen interstitials. One UnifiedInterstitialAD is made and loaded per ad
 * asked for (at least one), on the config's insert activity, or the adapter's context when that is
 * an Activity. Each is handed to a TencentFullScreenInterstitialAd, and its exposure, click and
 * close go to the wrapper's onAdShow, handleClick and handleClose. When every one has answered, the
 * received ones are tracked and handed to the load listener; when none was received, the last SDK
 * error is tracked and reported.
 */
package com.xiaomi.ad.mediation.tencent;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import ad.mediation.tencent.TencentFullScreenInterstitialAd;
import app.ad.adapter.AdAdapter;

import java.util.ArrayList;
import java.util.List;

public class TencentAdFullScreenInterstitialAdapter extends AdAdapter<MMFullScreenInterstitialAd> {
    public static final String TAG = "TencentAdFullScreenInterstitialAdapter";
    /**
     * Ads of the current load that have not answered yet.
     */
    public int mPending;
    public List<MMFullScreenInterstitialAd> mAds;
    public AdError mLastError;

    public TencentAdFullScreenInterstitialAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public void load(AdInternalConfig config, AdLoadListener<MMFullScreenInterstitialAd> listener) {
        super.load(config, listener);
        Activity activity = config.getInsertActivity();
        if (activity == null && mContext instanceof Activity) {
            activity = (Activity) mContext;
        }
        mPending = Math.max(1, config.adCount);
        mAds = new ArrayList<>();
        mLastError = null;
        int count = mPending;
        for (int i = 0; i < count; i++) {
            InterstitialListener interstitialListener = new InterstitialListener();
            UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD(activity, config.adPositionId, interstitialListener);
            interstitialListener.ad = new TencentFullScreenInterstitialAd(mContext, config);
            interstitialListener.ad.setInterstitialAd(interstitialAD);
            interstitialAD.loadFullScreenAD();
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
            trackDspLoad(null, String.valueOf(mLastError.getErrorCode()), mLastError.getErrorMsg());
            notifyLoadError(new MMAdError(mLastError.getErrorCode(), String.valueOf(mLastError.getErrorCode()), mLastError.getErrorMsg()));
        }
    }

    public class InterstitialListener implements UnifiedInterstitialADListener {
        public TencentFullScreenInterstitialAd ad;

        @Override
        public void onADReceive() {
            MLog.d(TAG, "onADReceive");
            mAds.add(ad);
            onInterstitialAnswered();
        }

        @Override
        public void onNoAD(AdError error) {
            MLog.w(TAG, "onNoAD [" + error.getErrorCode() + "] " + error.getErrorMsg());
            mLastError = error;
            onInterstitialAnswered();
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
