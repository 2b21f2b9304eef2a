/*
 * Loads Tencent reward videos. loadOne makes and loads one RewardVideoAD, which BatchAdAdapter does
 * per ad asked for (at least one), with the config's reward video activity, or the adapter's
 * context when there is none. Each is wrapped in a TencentRewardVideoAd, and its show, click, video
 * end, reward and close go to the wrapper's onAdShow, handleClick, handleVideoComplete,
 * handleReward and handleClose; an SDK error after the load goes to handleError. When every one has
 * answered, the loaded ones are tracked and handed to the load listener; when none was loaded, the
 * last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.tencent;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ad.mediation.tencent.TencentRewardVideoAd;
import app.ad.adapter.BatchAdAdapter;

import java.util.Map;

public class TencentAdRewardVideoAdapter extends BatchAdAdapter<MMRewardVideoAd> {
    public static final String TAG = "TencentAdRewardVideoAdapter";

    public TencentAdRewardVideoAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public void loadOne(AdInternalConfig config) {
        Context context = config.getRewardVideoActivity();
        if (context == null) {
            context = mContext;
        }
        RewardListener rewardListener = new RewardListener();
        RewardVideoAD rewardVideoAD = new RewardVideoAD(context, config.adPositionId, rewardListener);
        rewardListener.ad = new TencentRewardVideoAd(rewardVideoAD, mContext, config);
        rewardVideoAD.loadAD();
    }

    public class RewardListener implements RewardVideoADListener {
        public TencentRewardVideoAd ad;
        /**
         * Set once the SDK has answered the load; a later error belongs to the shown ad.
         */
        public boolean answered = false;

        @Override
        public void onADLoad() {
            MLog.d(TAG, "onADLoad");
            answered = true;
            onAdLoaded(ad);
        }

        @Override
        public void onError(AdError error) {
            MLog.w(TAG, "onError [" + error.getErrorCode() + "] " + error.getErrorMsg());
            if (answered) {
                ad.handleError(new MMAdError(error.getErrorCode(), String.valueOf(error.getErrorCode()), error.getErrorMsg()));
                return;
            }
            answered = true;
            onAdFailed(error.getErrorCode(), error.getErrorMsg());
        }

        @Override
        public void onADShow() {
            ad.onAdShow();
        }

        @Override
        public void onADClick() {
            ad.handleClick();
        }

        @Override
        public void onVideoComplete() {
            ad.handleVideoComplete();
        }

        @Override
        public void onReward(Map<String, Object> map) {
            ad.handleReward(new MMAdReward(true));
        }

        @Override
        public void onADClose() {
            ad.handleClose();
        }
    }
}
