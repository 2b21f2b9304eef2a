/*
 * Adapts a vendor SDK interstitial to the mediation insert interstitial type. show() takes its
 * activity from mConfig rather than from the caller, and passes it to the SDK with a listener.
 * That listener maps render failure, show, close and click to the base show-failed, show,
 * dismissed and clicked notifications, each with a tracking event. Video events are ignored.
 */
package ad.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

/**
 * 米盟  封装插屏广告  服务商提供插屏广告
 */
public class MimoInterstitialAd extends MMInterstitialAd {

    public InterstitialAd interstitialAd;

    public MimoInterstitialAd(Context context, InterstitialAd interstitialAd, AdInternalConfig internalConfig) {
        super(context, internalConfig);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onDestroy() {
        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void setInsertAd(Object object) {

    }

    @Override
    public void show(AdInsertActionListener actionListener) {
        // The base show() runs first, even when the SDK ad is null and nothing else happens.
        super.show(actionListener);
        if (null != interstitialAd) {
            // With no activity configured, the show fails with -2000 and the SDK is not called.
            if (null == mConfig.getInsertActivity()) {
                notifyAdShowFailed(-2000, "mConfig.getInsertActivity() is null");
                return;
            }
            interstitialAd.show(mConfig.getInsertActivity(), new InterstitialAd.InterstitialAdInteractionListener() {

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoEnd() {
                }

                @Override
                public void onRenderFail(int errorCode, String message) {
                    // The SDK code and message are reported as a show failure, then RENDER_FAIL is
                    // tracked.
                    notifyAdShowFailed(errorCode, message);
                    trackInteraction("RENDER_FAIL");
                }

                @Override
                public void onAdShow() {
                    notifyAdShow();
                    trackInteraction("VIEW");
                }

                @Override
                public void onAdClosed() {
                    // The SDK close is reported as a dismissal and tracked as CLOSE.
                    notifyAdDismissed();
                    trackInteraction("CLOSE");
                }

                @Override
                public void onAdClick() {
                    notifyAdClicked();
                    trackInteraction("CLICK");
                }
            });
        }
    }

    @Override
    public String getDspName() {
        return "mimo";
    }
}
