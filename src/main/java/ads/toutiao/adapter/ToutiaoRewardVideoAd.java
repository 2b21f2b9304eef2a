/*
 * Wraps an already-loaded Toutiao reward video as a mediation reward-video ad, shaped like the
 * Tencent one. showAd plays it on the caller's activity. The public handle and on methods pass SDK
 * events to the mediation base class, and add a tracking event for view, click, video completion
 * and reward. The adapter wires the SDK's listener to them.
 */
package ads.toutiao.adapter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class ToutiaoRewardVideoAd extends MMRewardVideoAd {
    public TTRewardVideoAd ttRewardVideoAd;

    public ToutiaoRewardVideoAd(TTRewardVideoAd ad, Context context, AdInternalConfig config) {
        super(context, config);
        ttRewardVideoAd = ad;
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void showAd(Activity activity) {
        ttRewardVideoAd.showRewardVideoAd(activity);
    }

    public void handleError(MMAdError error) {
        super.notifyAdError(error);
    }

    public void onAdShow() {
        super.notifyAdShown();
        trackInteraction("VIEW");
    }

    public void handleClick() {
        super.notifyAdClicked();
        trackInteraction("CLICK");
    }

    public void handleClose() {
        super.notifyAdClosed();
    }

    public void handleVideoComplete() {
        super.notifyAdVideoComplete();
        trackInteraction("VIDEO_FINISH");
    }

    public void handleReward(MMAdReward reward) {
        super.notifyAdReward(reward);
        trackInteraction("REWARDED_CALL");
    }
}
