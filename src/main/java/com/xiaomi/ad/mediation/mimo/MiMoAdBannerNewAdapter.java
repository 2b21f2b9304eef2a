/*
 * Loads Mimo banner ads for AdAdapterRegistry's "mimo" / AD_TYPE_BANNER entry. The Mimo SDK
 * answers one banner per BannerAd, so load asks as many as the config's adCount (at least one)
 * and waits for all their answers. Each loaded banner is wrapped in a MimoBannerAd with the same
 * config, which later gives it the activity and container to show in. The loaded ads are tracked
 * and reach the listener; when none loads, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import java.util.ArrayList;
import java.util.List;

import ad.mimo.MimoBannerAd;
import app.ad.adapter.AdAdapter;

public class MiMoAdBannerNewAdapter extends AdAdapter<MMBannerAd> {
    public static final String TAG = "MiMoAdBannerNewAdapter";

    /**
     * What the current load has gathered: the ads, how many SDK loads are still unanswered, and
     * the last SDK error.
     */
    public List<MMBannerAd> mAds;
    public int mWaiting;
    public int mErrorCode;
    public String mErrorMessage;

    public MiMoAdBannerNewAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMBannerAd> listener) {
        super.load(config, listener);
        mAds = new ArrayList<MMBannerAd>();
        mWaiting = Math.max(1, config.adCount);
        int count = mWaiting;
        for (int i = 0; i < count; i++) {
            final BannerAd bannerAd = new BannerAd();
            bannerAd.loadAd(config.adPositionId, new BannerAd.BannerLoadListener() {
                @Override
                public void onBannerAdLoadSuccess() {
                    MLog.d(TAG, "onBannerAdLoadSuccess");
                    mAds.add(new MimoBannerAd(bannerAd, mContext, config));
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
