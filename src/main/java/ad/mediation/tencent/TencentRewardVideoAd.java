/*
 * Wraps an already-loaded Tencent reward-video object as a mediation reward-video ad. showAd
 * checks the object before playing it. The public handle and on methods pass SDK events to the
 * mediation base class, and add a tracking event for view, click, video completion and reward.
 * Nothing here registers an SDK listener, so those methods run only when some caller invokes them.
 */
package ad.mediation.tencent;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class TencentRewardVideoAd extends MMRewardVideoAd {
    public RewardVideoAD rewardVideoAD;

    public TencentRewardVideoAd(RewardVideoAD ad, Context context, AdInternalConfig config) {
        super(context, config);
        rewardVideoAD = ad;
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void showAd(Activity activity) {
        // already shown
        if (rewardVideoAD.hasShown()) {
            handleError(new MMAdError(-2200));
            return;
        }

        // no longer valid
        if (!rewardVideoAD.isValid()) {
            handleError(new MMAdError(-2100));
            return;
        }

        rewardVideoAD.showAD();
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
