/*
 * Loads Toutiao reward videos. The SDK answers one video per request, so BatchAdAdapter has loadOne
 * ask it once per ad asked for (at least one), each time with the ad slot AdSlotHelper builds for
 * the reward video type (orientation and user id included). Each SDK ad is wrapped in a
 * ToutiaoRewardVideoAd weighted by the price in its extra info, and its show, bar click, video end,
 * reward and close go to the wrapper's onAdShow, handleClick, handleVideoComplete, handleReward and
 * handleClose. When every request has answered, the loaded ads are tracked and go to the load
 * listener; when none loaded, the last SDK failure is tracked with the SDK's code and reported as
 * an MMAdError carrying that code.
 */
package com.xiaomi.ad.mediation.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ads.toutiao.adapter.AdSlotHelper;
import ads.toutiao.adapter.ToutiaoRewardVideoAd;
import app.ad.adapter.BatchAdAdapter;

public class ToutiaoAdRewardVideoAdapter extends BatchAdAdapter<MMRewardVideoAd> {
    public static final String TAG = "ToutiaoAdRewardVideoAdapter";

    public ToutiaoAdRewardVideoAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public void loadOne(final AdInternalConfig config) {
        AdSlot adSlot = AdSlotHelper.buildAdSlot(mContext, config, "AD_TYPE_REWARD_VIDEO");
        TTAdSdk.getAdManager().createAdNative(mContext).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MLog.w(TAG, "onError [" + code + "] " + message);
                onAdFailed(code, message);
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
                onAdLoaded(ad);
            }
        });
    }
}
