/*
 * Loads Mimo interstitial ads for AdAdapterRegistry's "mimo" / AD_TYPE_FULL_SCREEN_INTERSTITIAL
 * entry. The Mimo SDK answers one ad per InterstitialAd, so load asks as many as the config's
 * adCount (at least one) and waits for all their answers. Each loaded ad is wrapped in a
 * MimoFullScreenInterstitialAd; the loaded ads are tracked and reach the listener. When none
 * loads, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import java.util.ArrayList;
import java.util.List;

import ad.mimo.MimoFullScreenInterstitialAd;
import app.ad.adapter.AdAdapter;

public class MiMoAdFullScreenInterstitialAdapter extends AdAdapter<MMFullScreenInterstitialAd> {
    public static final String TAG = "MiMoAdFullScreenInterstitialAdapter";

    /**
     * What the current load has gathered: the ads, how many SDK loads are still unanswered, and
     * the last SDK error.
     */
    public List<MMFullScreenInterstitialAd> mAds;
    public int mWaiting;
    public int mErrorCode;
    public String mErrorMessage;

    public MiMoAdFullScreenInterstitialAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMFullScreenInterstitialAd> listener) {
        super.load(config, listener);
        mAds = new ArrayList<MMFullScreenInterstitialAd>();
        mWaiting = Math.max(1, config.adCount);
        int count = mWaiting;
        for (int i = 0; i < count; i++) {
            final InterstitialAd interstitialAd = new InterstitialAd();
            interstitialAd.loadAd(config.adPositionId, new InterstitialAd.InterstitialAdLoadListener() {
                @Override
                public void onAdLoadSuccess() {
                    MLog.d(TAG, "onAdLoadSuccess");
                    mAds.add(new MimoFullScreenInterstitialAd(mContext, interstitialAd, config));
                    onAnswer();
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    MLog.w(TAG, "onAdLoadFailed " + errorCode + " " + errorMsg);
                    mErrorCode = errorCode;
                    mErrorMessage = errorMsg;
                    onAnswer();
                }
            });
        }
    }

    public void onAnswer() {
        mWaiting--;
        if (mWaiting > 0) {
            return;
        }
        if (mAds.isEmpty()) {
            trackDspLoad(null, String.valueOf(mErrorCode), mErrorMessage);
            notifyLoadError(new MMAdError(mErrorCode, String.valueOf(mErrorCode), mErrorMessage));
            return;
        }
        trackDspLoad(mAds, null, null);
        notifyLoadSuccess(mAds);
    }
}
