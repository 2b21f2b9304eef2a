/*
 * Wraps a Tencent UnifiedInterstitialAD as a mediation full-screen interstitial. setInterstitialAd
 * stores the ad and attaches a media listener that turns video events into tracking and completion
 * notices. showAd uses plain show in video mode and showFullScreenAD otherwise. handleClick and
 * handleClose are public entry points that notify and track click and close. onAdShow tracks the
 * view event.
 */
package ad.mediation.tencent;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

/**
 * 腾讯广告,插屏广告实现类
 *
 */
public class TencentFullScreenInterstitialAd extends MMFullScreenInterstitialAd {
    /**
     * Set only through setInterstitialAd; showAd does nothing while it is null.
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Defaults to false, so showAd uses showFullScreenAD unless setVideoMode(true) was called.
     */
    public boolean videoMode = false;
    /**
     * Loading, ready and start are tracked only. Completion both notifies and tracks VIDEO_FINISH.
     * Errors are logged and tracked as VIDEO_FAIL without notifying; init, page open, page close
     * and pause are ignored.
     */
    public UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoInit() {
        }

        @Override
        public void onVideoComplete() {
            notifyAdVideoComplete();
            trackInteraction("VIDEO_FINISH");
        }

        @Override
        public void onVideoError(AdError adError) {
            MLog.w("TencentFullScreenInterstitialAd", "onError [" + adError.getErrorCode() + "] " + adError.getErrorMsg());
            trackErrorAction("VIDEO_FAIL", adError.getErrorCode(), adError.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen() {
        }

        @Override
        public void onVideoPageClose() {
        }

        @Override
        public void onVideoLoading() {
            MLog.d("TencentFullScreenInterstitialAd", "onVideoLoading");
            trackInteraction("VIDEO_LOADING");
        }

        @Override
        public void onVideoReady(long videoDuration) {
            MLog.d("TencentFullScreenInterstitialAd", "onVideoReady");
            trackInteraction("VIDEO_LOADED");
        }

        @Override
        public void onVideoStart() {
            MLog.d("TencentFullScreenInterstitialAd", "onVideoStart");
            trackInteraction("VIDEO_START");
        }

        @Override
        public void onVideoPause() {
        }

    };

    public TencentFullScreenInterstitialAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public void handleClose() {
        notifyAdClosed();
        trackInteraction("CLOSE");
    }

    @Override
    public int getInteractionType() {
        // Always returns 0 for this ad type.
        return 0;
    }

    @Override
    public void onAdShow() {
        notifyAdShown();
        trackInteraction("VIEW");
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            // Video mode calls show with no activity; otherwise the given activity is passed to
            // showFullScreenAD.
            if (videoMode) {
                interstitialAd.show();
            } else {
                interstitialAd.showFullScreenAD(activity);
            }
        }
    }

    public void handleClick() {
        notifyAdClicked();
        trackInteraction("CLICK");
    }

    public void setInterstitialAd(UnifiedInterstitialAD interstitialAd) {
        this.interstitialAd = interstitialAd;
        // The listener is attached here, so video tracking covers only ads passed through this
        // setter; interstitialAd must be non-null.
        interstitialAd.setMediaListener(mediaListener);
    }
}
