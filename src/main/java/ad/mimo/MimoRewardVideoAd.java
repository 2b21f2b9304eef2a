/*
 * Adapts a vendor SDK reward video to the mediation reward video type. showAd uses the activity
 * stored in mConfig and hands it to the SDK with a listener. That listener maps present, click,
 * reward, completion, close and failure onto base notify calls, most followed by a tracking event.
 * destroy recycles the SDK ad.
 */
package ad.mimo;

import android.app.Activity;
import android.content.Context;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * 米盟  封装激励视频广告  服务商提供激励视频广告
 */
public class MimoRewardVideoAd extends MMRewardVideoAd {

    public RewardVideoAd rewardVideoAd;

    public MimoRewardVideoAd(RewardVideoAd rewardVideoAd, Context context, AdInternalConfig internalConfig) {
        super(context, internalConfig);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void destroy() {
        if (null != rewardVideoAd) {
            MLog.d("MiMoRewardVideoAd", "destroy() called");
            // The SDK ad is recycled rather than destroyed, and the field keeps its reference.
            rewardVideoAd.recycle();
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is not used; only mConfig's reward video activity is passed to the
        // SDK.
        if (null != rewardVideoAd) {
            if (null == mConfig.getRewardVideoActivity()) {
                notifyAdError(new MMAdError(-2000, "", "mConfig.getRewardVideoActivity() is null"));
                return;
            }
            rewardVideoAd.showAd(mConfig.getRewardVideoActivity(), new RewardVideoAd.RewardVideoInteractionListener() {
                @Override
                public void onAdFailed(String msg) {
                    // The SDK message is dropped, and only code -2000 is reported.
                    notifyAdError(new MMAdError(-2000));
                }

                @Override
                public void onAdPresent() {
                    notifyAdShown();
                    trackInteraction("VIEW");
                }

                @Override
                public void onAdDismissed() {
                    // A close notifies the base class but records no CLOSE event, unlike the
                    // interstitial adapters.
                    notifyAdClosed();
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoSkip() {

                }

                @Override
                public void onAdClick() {
                    notifyAdClicked();
                    trackInteraction("CLICK");
                }

                @Override
                public void onReward() {
                    MLog.i("MiMoRewardVideoAd", "onReward");
                    // The reward is always marked true; no amount or name is taken from the SDK.
                    MMAdReward rewardInfo = new MMAdReward(true);
                    notifyAdReward(rewardInfo);
                    trackInteraction("REWARDED_CALL");
                }

                @Override
                public void onVideoComplete() {
                    // Video completion notifies the base class and records VIDEO_FINISH.
                    notifyAdVideoComplete();
                    trackInteraction("VIDEO_FINISH");
                }

                @Override
                public void onPicAdEnd() {
                    MLog.i("MiMoRewardVideoAd", "onPicAdEnd");
                    // Picture ads end here and are treated like a finished video, so both kinds
                    // report completion and record VIDEO_FINISH.
                    notifyAdVideoComplete();
                    trackInteraction("VIDEO_FINISH");
                }
            });
        }
    }


    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public int getInteractionType() {
        // Fixed interaction type 0; nothing from the SDK is consulted.
        return 0;
    }
}
