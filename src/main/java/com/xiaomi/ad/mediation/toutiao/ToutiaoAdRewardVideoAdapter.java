/*
 * Loads Toutiao reward videos. The SDK answers one video per request, so load asks it as many
 * times as the config's adCount (at least one) with the ad slot AdSlotHelper builds for the reward
 * video type (orientation and user id included). Each SDK ad is wrapped in a ToutiaoRewardVideoAd
 * weighted by the price in its extra info, and its show, bar click, video end, reward and close go
 * to the wrapper's onAdShow, handleClick, handleVideoComplete, handleReward and handleClose. When
 * every request has answered, the loaded ads are tracked and go to the load listener; when none
 * loaded, the last SDK failure is tracked with the SDK's code and reported as an MMAdError
 * carrying that code.
 */
package com.xiaomi.ad.mediation.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ads.toutiao.adapter.AdSlotHelper;
import ads.toutiao.adapter.ToutiaoRewardVideoAd;
import app.ad.adapter.AdAdapter;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdRewardVideoAdapter extends AdAdapter<MMRewardVideoAd> {
    public static final String TAG = "ToutiaoAdRewardVideoAdapter";
    /**
     * Requests of the current load that have not answered yet, the loaded ads and the last error.
     */
    public int mPending;
    public List<MMRewardVideoAd> mAds;
    public int mErrorCode;
    public String mErrorMessage;

    public ToutiaoAdRewardVideoAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMRewardVideoAd> listener) {
        super.load(config, listener);
        AdSlot adSlot = AdSlotHelper.buildAdSlot(mContext, config, "AD_TYPE_REWARD_VIDEO");
        mPending = Math.max(1, config.adCount);
        mAds = new ArrayList<>();
        int count = mPending;
        for (int i = 0; i < count; i++) {
            loadOne(adSlot, config);
        }
    }

    public void loadOne(AdSlot adSlot, final AdInternalConfig config) {
        TTAdSdk.getAdManager().createAdNative(mContext).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MLog.w(TAG, "onError [" + code + "] " + message);
                mErrorCode = code;
                mErrorMessage = message;
                onAnswer();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                MLog.d(TAG, "onRewardVideoAdLoad");
                final ToutiaoRewardVideoAd ad = new ToutiaoRewardVideoAd(ttRewardVideoAd, mContext, config);
                ad.setWeight(AdSlotHelper.parsePrice(ttRewardVideoAd.getMediaExtraInfo()));
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        ad.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ad.handleClick();
                    }

                    @Override
                    public void onAdClose() {
                        ad.handleClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        ad.handleVideoComplete();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        MLog.d(TAG, "onRewardVerify " + rewardVerify + " " + rewardAmount + " " + rewardName);
                        ad.handleReward(new MMAdReward(rewardVerify));
                    }
                });
                mAds.add(ad);
                onAnswer();
            }
        });
    }

    public void onAnswer() {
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
}
