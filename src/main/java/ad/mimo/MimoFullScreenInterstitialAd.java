/*
 * Adapts a vendor SDK interstitial to the mediation full-screen interstitial type. showAd takes
 * the caller's activity and passes it to the SDK with a listener. That listener turns video end,
 * render failure, show, close and click into a base notify call followed by a tracking event.
 * onDestroy releases the SDK ad.
 */
package ad.mimo;

import android.app.Activity;
import android.content.Context;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

/**
 * 米盟  封装插屏广告  服务商提供插屏广告
 */
public class MimoFullScreenInterstitialAd extends MMFullScreenInterstitialAd {

    public InterstitialAd interstitialAd;

    public MimoFullScreenInterstitialAd(Context context, InterstitialAd interstitialAd, AdInternalConfig internalConfig) {
        super(context, internalConfig);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void showAd(Activity activity) {
        // A null SDK ad makes showAd a silent no-op, whereas a null activity reports error -2000
        // and skips the SDK.
        if (null != interstitialAd) {
            if (null == activity) {
                notifyAdError(-2000, "showAd activity is null");
                return;
            }
            interstitialAd.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {

                // Start, resume and pause are ignored; only the end of the video is reported.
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
                    notifyAdVideoComplete();
                    // Video end counts as completion and is recorded as VIDEO_FINISH.
                    trackInteraction("VIDEO_FINISH");
                }

                @Override
                public void onRenderFail(int errorCode, String message) {
                    // The SDK code and message are passed through, and RENDER_FAIL is recorded.
                    notifyAdError(errorCode, message);
                    trackInteraction("RENDER_FAIL");
                }

                @Override
                public void onAdShow() {
                    notifyAdShown();
                    trackInteraction("VIEW");
                }

                @Override
                public void onAdClosed() {
                    notifyAdClosed();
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

    @Override
    public int getInteractionType() {
        // Fixed 0; MimoFeedAd, by contrast, derives its type from SDK data.
        return 0;
    }

    @Override
    public void onDestroy() {
        if (null != interstitialAd) {
            // Calls the SDK destroy only; the field keeps its reference.
            interstitialAd.destroy();
        }
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        // An empty tracking record with no ad fields filled in.
        return new DspLoadAction.DspAd();
    }
}
