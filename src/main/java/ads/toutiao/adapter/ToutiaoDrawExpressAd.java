/*
 * Adapts a Toutiao express ad to the mediation draw-express type. The SDK ad is held from
 * construction, and the view, interaction type, interrupt setting, show and destroy all delegate
 * to it. setDownLoadListener and setVideoAdListener wrap the caller's listener, forwarding each
 * SDK download or video event and recording tracking events along the way. The TTNativeAd listener
 * methods it implements have empty bodies; shows, clicks and dismissals reach the base class
 * through onAdShow(), handleClick and handleDismiss instead.
 */
package ads.toutiao.adapter;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.mediation.drawad.MMDrawExpressAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

public class ToutiaoDrawExpressAd extends MMDrawExpressAd implements TTDrawFeedAd.DrawVideoListener, TTNativeAd.AdInteractionListener {
    public TTNativeExpressAd expressAd;
    /**
     * Set when a download first reports progress and cleared when it finishes, so
     * DOWNLOAD_START and DOWNLOAD_SUCCESS are each tracked at most once per download.
     */
    public boolean downloadStarted = false;

    public ToutiaoDrawExpressAd(TTNativeExpressAd ad, Context context, AdInternalConfig config) {
        super(context, config);
        expressAd = ad;
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        return new DspLoadAction.DspAd();
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public View getAdView() {
        return expressAd.getExpressAdView();
    }

    public void handleClick() {
        notifyAdClicked();
    }

    public void handleDismiss() {
        notifyAdDismissed();
    }

    @Override
    public int getInteractionType() {
        // SDK 2 gives 2, 3 gives 3, 4 gives 1, 5 gives 4, and every other value gives 0.
        int type = expressAd.getInteractionType();
        // maps the SDK's interaction type to the mediation one
        switch (type) {
            case 2:
                return 2;

            case 3:
                return 3;

            case 4:
                return 1;

            case 5:
                return 4;

            default:
                return 0;
        }
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {

    }

    @Override
    public void onAdShow(TTNativeAd ad) {

    }

    public void onAdShow() {
        notifyAdShow();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {

    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void onClick() {

    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        expressAd.setCanInterruptVideoPlay(canInterrupt);
    }

    @Override
    public void setDownLoadListener(DrawAdDownLoadListener listener) {
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long total, long current, String fileName, String appName) {
                // The first event tracks the start. A total of zero or less cannot give a
                // percentage, so progress is reported as 0. Otherwise the percentage is
                // current*100/total computed in long before the int cast, so large byte counts
                // don't overflow; 300 of 1200 bytes gives 25.
                if (!downloadStarted) {
                    downloadStarted = true;
                    trackInteraction("DOWNLOAD_START");
                }
                if (total <= 0) {
                    listener.onDownLoadProgress(ToutiaoDrawExpressAd.this, 0);
                } else {
                    listener.onDownLoadProgress(ToutiaoDrawExpressAd.this, (int) (current * 100L / total));
                }
            }

            @Override
            public void onDownloadPaused(long total, long current, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long total, long current, String fileName, String appName) {
                listener.onDownloadFailed(ToutiaoDrawExpressAd.this);
            }

            @Override
            public void onDownloadFinished(long total, String fileName, String appName) {
                // The finished state is recorded on every finish, even when no start was tracked;
                // only the success event depends on downloadStarted.
                setDownLoadState();
                if (downloadStarted) {
                    downloadStarted = false;
                    trackInteraction("DOWNLOAD_SUCCESS");
                }
                listener.onDownLoadFinished(ToutiaoDrawExpressAd.this);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // Install success is tracked only while the base's mDownloadFinished flag is set,
                // with resetDownState called first; the caller's listener is told of every install
                // regardless.
                if (mDownloadFinished) {
                    resetDownState();
                    trackInteraction("INSTALL_SUCCESS");
                }
                listener.onInstalled(ToutiaoDrawExpressAd.this);
            }

            @Override
            public void onIdle() {
                listener.onIdle(ToutiaoDrawExpressAd.this);
            }
        });
    }

    @Override
    public void setVideoAdListener(DrawVideoAdListener listener) {
        // Each wrapper method records its tracking event before passing the event on, so tracking
        // is done even if the caller's listener throws; video errors are tracked with what as the
        // code and extra as text.
        expressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
                trackInteraction("VIDEO_LOADED");
                listener.onVideoLoad();
            }

            @Override
            public void onVideoError(int what, int extra) {
                trackErrorAction("VIDEO_FAIL", what, String.valueOf(extra));
                listener.onVideoError(what, extra);
            }

            @Override
            public void onVideoAdStartPlay() {
                trackInteraction("VIDEO_START");
                listener.onVideoAdStartPlay();
            }

            @Override
            public void onVideoAdComplete() {
                trackInteraction("VIDEO_FINISH");
                listener.onVideoAdComplete();
            }

            @Override
            public void onVideoAdPaused() {
                listener.onVideoAdPaused();
            }

            @Override
            public void onVideoAdContinuePlay() {
                listener.onVideoAdContinuePlay();
            }

            @Override
            public void onProgressUpdate(long current, long total) {
                listener.onProgressUpdate(current, total);
            }

            @Override
            public void onClickRetry() {

            }
        });
    }

    @Override
    public void show(AdDrawExpressActionListener listener) {
        super.show(listener);
        // Displays through the SDK's interaction-express call on the config's insert activity,
        // after the base show has run.
        expressAd.showInteractionExpressAd(mConfig.getInsertActivity());
    }

    public void onDestroy() {
        // Releases the held SDK ad object.
        expressAd.destroy();
    }
}
