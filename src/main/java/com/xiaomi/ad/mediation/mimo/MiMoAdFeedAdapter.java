/*
 * Loads Mimo feed ads for AdAdapterRegistry's "mimo" / AD_TYPE_FEED entry. The Mimo SDK answers
 * one native ad per load, so load asks as many NativeAd objects as the config's adCount (at least
 * one), and waits for all their answers. Each loaded ad is
 * wrapped in a MimoFeedAd; the loaded ads are tracked, the black list is applied and the rest
 * reach the listener. When no ad loads, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import java.util.ArrayList;
import java.util.List;

import ad.mimo.MimoFeedAd;
import app.ad.adapter.AdAdapter;

public class MiMoAdFeedAdapter extends AdAdapter<MMFeedAd> {
    public static final String TAG = "MiMoAdFeedAdapter";

    /**
     * What the current load has gathered: the ads, how many SDK loads are still unanswered, and
     * the last SDK error.
     */
    public List<MMFeedAd> mAds;
    public int mWaiting;
    public int mErrorCode;
    public String mErrorMessage;

    public MiMoAdFeedAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMFeedAd> listener) {
        super.load(config, listener);
        mAds = new ArrayList<MMFeedAd>();
        mWaiting = Math.max(1, config.adCount);
        int count = mWaiting;
        for (int i = 0; i < count; i++) {
            final NativeAd nativeAd = new NativeAd();
            nativeAd.load(config.adPositionId, new NativeAd.NativeAdLoadListener() {
                @Override
                public void onAdLoadSuccess(NativeAdData nativeAdData) {
                    MLog.d(TAG, "onAdLoadSuccess");
                    mAds.add(new MimoFeedAd(mContext, nativeAd, nativeAdData, config));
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
        filterByBlackList(mAds);
        notifyLoadSuccess(mAds);
    }
}
