/*
 * Loads Mimo reward videos for AdAdapterRegistry's "mimo" / AD_TYPE_REWARD_VIDEO entry. The Mimo
 * SDK answers one video per RewardVideoAd, so load asks as many as the config's adCount (at least
 * one) and waits for all their answers. Each loaded video is wrapped in a MimoRewardVideoAd with
 * the same config, which later gives it the activity to show in. The loaded ads are tracked and
 * reach the listener; when none loads, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

import ad.mimo.MimoRewardVideoAd;
import app.ad.adapter.AdAdapter;

public class MiMoAdRewardVideoAdapter extends AdAdapter<MMRewardVideoAd> {
    public static final String TAG = "MiMoAdRewardVideoAdapter";

    /**
     * What the current load has gathered: the ads, how many SDK loads are still unanswered, and
     * the last SDK error.
     */
    public List<MMRewardVideoAd> mAds;
    public int mWaiting;
    public int mErrorCode;
    public String mErrorMessage;

    public MiMoAdRewardVideoAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMRewardVideoAd> listener) {
        super.load(config, listener);
        mAds = new ArrayList<MMRewardVideoAd>();
        mWaiting = Math.max(1, config.adCount);
        int count = mWaiting;
        for (int i = 0; i < count; i++) {
            final RewardVideoAd rewardVideoAd = new RewardVideoAd();
            rewardVideoAd.loadAd(config.adPositionId, new RewardVideoAd.RewardVideoLoadListener() {
                @Override
                public void onAdLoadSuccess() {
                    MLog.d(TAG, "onAdLoadSuccess");
                    mAds.add(new MimoRewardVideoAd(rewardVideoAd, mContext, config));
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
