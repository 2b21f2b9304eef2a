/*
 * Loads a Toutiao reward video. Asks the SDK with the ad slot AdSlotHelper builds for the reward
 * video type (orientation and user id included), wraps the SDK ad in a ToutiaoRewardVideoAd
 * weighted by the price in its extra info, and wires its show, bar click, video end, reward and
 * close to the wrapper's onAdShow, handleClick, handleVideoComplete, handleReward and handleClose.
 * The load is tracked and the ad goes to the load listener. An SDK failure is tracked with the
 * SDK's code and reported as an MMAdError carrying that code.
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
        TTAdSdk.getAdManager().createAdNative(mContext).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MLog.w(TAG, "onError [" + code + "] " + message);
                trackDspLoad(null, String.valueOf(code), message);
                notifyLoadError(new MMAdError(code, String.valueOf(code), message));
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
                List<MMRewardVideoAd> ads = new ArrayList<>();
                ads.add(ad);
                trackDspLoad(ads, null, null);
                notifyLoadSuccess(ads);
            }
        });
    }
}
