/*
 * Loads Mimo reward videos for AdAdapterRegistry's "mimo" / AD_TYPE_REWARD_VIDEO entry. The Mimo
 * SDK answers one video per RewardVideoAd, so BatchAdAdapter has loadOne make one per ad asked
 * for and waits for all their answers. Each loaded video is wrapped in a MimoRewardVideoAd with
 * the same config, which later gives it the activity to show in. The loaded ads are tracked and
 * reach the listener; when none loads, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ad.mimo.MimoRewardVideoAd;
import app.ad.adapter.BatchAdAdapter;

public class MiMoAdRewardVideoAdapter extends BatchAdAdapter<MMRewardVideoAd> {
    public static final String TAG = "MiMoAdRewardVideoAdapter";

    public MiMoAdRewardVideoAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void loadOne(final AdInternalConfig config) {
        final RewardVideoAd rewardVideoAd = new RewardVideoAd();
        rewardVideoAd.loadAd(config.adPositionId, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                MLog.d(TAG, "onAdLoadSuccess");
                onAdLoaded(new MimoRewardVideoAd(rewardVideoAd, mContext, config));
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                MLog.w(TAG, "onAdLoadFailed " + errorCode + " " + errorMsg);
                onAdFailed(errorCode, errorMsg);
            }
        });
    }
}
