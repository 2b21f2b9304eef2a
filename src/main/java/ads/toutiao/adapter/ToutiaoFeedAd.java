/*
 * Adapts one ByteDance SDK feed ad to the mediation SDK's MMFeedAd contract. The constructor
 * copies the icon and images into MMAdImage values once, while the other getters read the wrapped
 * TTFeedAd directly and map its numeric codes to mediation codes. registerView binds the views to
 * the SDK with this object as interaction listener, and for pattern type 5 also installs a video
 * listener. setDownLoadListener makes this object the SDK download listener. The SDK callbacks
 * then raise the base notify* events and track interactions, and downloadStarted carries state
 * from one download callback to the next.
 */
package ads.toutiao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrap a {@link TTFeedAd}
 */
public class ToutiaoFeedAd extends MMFeedAd implements TTNativeAd.AdInteractionListener, TTAppDownloadListener {

    /**
     * Never null after construction. It is empty when the SDK returns no image list, otherwise it
     * holds one MMAdImage per TTImage in SDK order.
     */
    public List<MMAdImage> imageList;
    /**
     * Stays null when the SDK reports no icon, and getIcon returns it as is.
     */
    public MMAdImage icon;
    /**
     * Most getters dereference this without a null check, so it must be non-null from construction
     * on.
     */
    public TTFeedAd ttFeedAd;

    /**
     * 视频是否处于暂停状态
     */
    public boolean videoPaused;
    /**
     * 是否开始下载
     */
    public boolean downloadStarted = false;


    /**
     * The ad must be non-null because getIcon is called on it at once. The copied icon and images
     * are not refreshed afterwards.
     */
    public ToutiaoFeedAd(TTFeedAd ttFeedAd, Context context, AdInternalConfig config) {
        super(context, config);
        this.ttFeedAd = ttFeedAd;

        TTImage adIcon = ttFeedAd.getIcon();
        if (adIcon != null) {
            icon = new MMAdImage(adIcon.getImageUrl(), adIcon.getWidth(), adIcon.getHeight());
        }

        List<TTImage> ttImageList = ttFeedAd.getImageList();
        imageList = new ArrayList<>();
        if (ttImageList != null) {
            for (TTImage ttImage : ttImageList) {
                MMAdImage image = new MMAdImage(ttImage.getImageUrl(), ttImage.getWidth(), ttImage.getHeight());
                imageList.add(image);
            }
        }
    }

    /**
     * 释放广告资源
     */
    @Override
    public void destroy() {
        // Base cleanup runs before the SDK ad is released, and a null ad skips only the SDK
        // release.
        super.destroy();

        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
    }


    /**
     * Fixed DSP identifier, the same one ToutiaoInterstitialAd returns.
     */
    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public Bitmap getAdLogo() {
        return ttFeedAd.getAdLogo();
    }

    @Override
    public String getAppName() {
        // App name, version, developer name and privacy URL are all read the same way, and each is
        // null when the SDK supplies no ComplianceInfo.
        ComplianceInfo complianceInfo = ttFeedAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        return complianceInfo.getAppName();
    }

    @Override
    public String getAppVersion() {
        ComplianceInfo complianceInfo = ttFeedAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        return complianceInfo.getAppVersion();
    }

    @Override
    public String getBrand() {
        // The brand is the SDK's source string.
        return ttFeedAd.getSource();
    }

    @Override
    public String getCTAText() {
        return null;
    }

    @Override
    public String getDescription() {
        return ttFeedAd.getDescription();
    }

    @Override
    public String getDeveloperName() {
        ComplianceInfo complianceInfo = ttFeedAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        return complianceInfo.getDeveloperName();
    }

    @Override
    public MMAdImage getIcon() {
        return icon;
    }

    @Override
    public List<MMAdImage> getImageList() {
        return imageList;
    }

    /**
     * 将穿山甲的交互类型转换为聚合 SDK 的交互类型
     */
    @Override
    public int getInteractionType() {
        // Maps SDK interaction codes to mediation codes: 4→1, 2→2, 5→4, 3→3, anything else →0. For
        // example, an SDK value of 5 yields 4, and 7 yields 0.
        switch (ttFeedAd.getInteractionType()) {
            case 4:
                return 1;

            case 2:
                return 2;

            case 5:
                return 4;

            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * 将穿山甲的图片模式转换为聚合 SDK 的样式类型
     */
    @Override
    public int getPatternType() {
        // Maps SDK image modes: 2→2, 3→1, 4→4, both 5 and 15→5, anything else →0. registerView
        // attaches the video listener only when the result is 5, so an SDK mode of 15 also gets
        // video callbacks.
        int imageMode = ttFeedAd.getImageMode();
        switch (imageMode) {
            case 2:
                return 2;

            case 3:
                return 1;

            case 4:
                return 4;

            case 5:
            case 15:
                return 5;

            default:
                return 0;
        }
    }

    @Override
    public String getPackageName() {
        // Always an empty string, never null.
        return "";
    }

    @Override
    public String getPermissionUrl() {
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        ComplianceInfo complianceInfo = ttFeedAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        return complianceInfo.getPrivacyUrl();
    }

    @Override
    public String getTitle() {
        return ttFeedAd.getTitle();
    }

    @Override
    public String getVideoCoverImage() {
        // Returns an empty string rather than null when there is no wrapped ad or no cover image.
        if (ttFeedAd != null && ttFeedAd.getVideoCoverImage() != null) {
            return ttFeedAd.getVideoCoverImage().getImageUrl();
        }
        return "";
    }

    @Override
    public long getVideoDuration() {
        if (ttFeedAd != null) {
            // Multiplies the SDK duration by 1000 and truncates to long, so 15.5 becomes 15500.
            // Returns 0 when no ad is wrapped.
            return (long) (ttFeedAd.getVideoDuration() * 1000);
        }
        return 0;
    }

    @Override
    public String getVideoUrl() {
        // Empty string when the SDK has no custom video object.
        if (ttFeedAd.getCustomVideo() != null) {
            return ttFeedAd.getCustomVideo().getVideoUrl();
        }
        return "";
    }

    @Override
    public View getVideoView(Context context) {
        // Returns the SDK's own ad view and ignores the context argument.
        return ttFeedAd.getAdView();
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // The base notification goes out before the CLICK track.
        notifyAdClicked();
        // 上报广告点击事件
        trackInteraction("CLICK");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // Creative clicks are handled exactly like ordinary clicks, so each one raises one
        // notification and one CLICK track.
        onAdClicked(view, ad);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        // The shown notification goes out before the VIEW track.
        notifyAdShown();
        // 上报广告展示事件
        trackInteraction("VIEW");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // The first callback sets downloadStarted and tracks DOWNLOAD_START once, whether or not
        // the size is known. A non-positive total means the size is unknown, and progress is
        // reported as 0, which also avoids dividing by zero.
        if (!downloadStarted) {
            downloadStarted = true;
            // 上报开始下载事件
            trackInteraction("DOWNLOAD_START");
        }
        if (totalBytes <= 0) {
            notifyDownloadProgress(0);
        } else {
            // The percent is computed in long before the int cast. For example, 512 of 2048 bytes
            // gives 51200 / 2048 = 25.
            notifyDownloadProgress((int) (currBytes * 100 / totalBytes));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // Only forwards the notification and leaves downloadStarted set, so a later finish can
        // still track success.
        notifyDownloadFailed();
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        MLog.d("ToutiaoFeedAd", "onDownloadFinished");

        // After destroy the finish is ignored entirely: no state change, no tracking and no
        // notification.
        if (isDestroyed()) {
            return;
        }

        // Download state is recorded before the success track and the finished notification.
        setDownLoadState();
        // 上报下载成功事件
        if (downloadStarted) {
            // Clearing the flag limits DOWNLOAD_SUCCESS to at most one track per DOWNLOAD_START.
            downloadStarted = false;
            trackInteraction("DOWNLOAD_SUCCESS");
        }
        notifyDownloadFinished();
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        notifyDownloadPause();
    }

    @Override
    public void onIdle() {
        notifyAppIdle();
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // INSTALL_SUCCESS is tracked, and download state reset, only when the inherited
        // mDownloadFinished flag is set. notifyInstalled runs in every case.
        if (mDownloadFinished) {
            resetDownState();
            // 上报安装完成事件
            trackInteraction("INSTALL_SUCCESS");
        }
        notifyInstalled();
    }

    @Override
    public void registerView(final Context context, final ViewGroup container, View mediaView,
                             final List<View> clickViews, final List<View> creativeViews,
                             FrameLayout.LayoutParams mediaParams, final FeedAdInteractionListener listener,
                             final FeedAdVideoListener videoListener) {
        // Base registration always runs before the SDK binding.
        super.registerView(context, container, mediaView, clickViews, creativeViews, mediaParams,
                listener, videoListener);
        // With a null or empty click list, no views are passed to the SDK and this object is not
        // registered as its interaction listener.
        if (clickViews != null && !clickViews.isEmpty()) {
            ttFeedAd.registerViewForInteraction(container, clickViews, creativeViews, this);
        }

        // 视频类型广告才监听视频播放事件
        if (getPatternType() == 5) {
            // Each callback checks videoListener for null on its own, so the interaction tracking
            // still happens when no video listener was passed.
            ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        MLog.d("ToutiaoFeedAd", "onProgressUpdate: current= " + current + ", duration= " + duration);
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                    MLog.d("ToutiaoFeedAd", "onVideoAdComplete");
                    trackInteraction("VIDEO_FINISH");
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                    videoPaused = false;
                    MLog.d("ToutiaoFeedAd", "onVideoAdContinuePlay");
                    if (videoListener != null) {
                        videoListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                    // videoPaused is true only between a pause callback and the next continue or
                    // start callback.
                    videoPaused = true;
                    MLog.d("ToutiaoFeedAd", "onVideoAdPaused");
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                    MLog.d("ToutiaoFeedAd", "onVideoAdStartPlay");
                    videoPaused = false;
                    trackInteraction("VIDEO_START");
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    MLog.d("ToutiaoFeedAd", "onVideoError code is " + errorCode + "error is " + extraCode);
                    // The extra code becomes a string message, both in the error track and in the
                    // MMAdError passed on.
                    trackErrorAction("VIDEO_FAIL", errorCode, extraCode + "");
                    if (videoListener != null) {
                        MMAdError adError = new MMAdError(errorCode);
                        adError.errorMessage = extraCode + "";
                        videoListener.onVideoError(adError);
                    }
                }

                @Override
                public void onVideoLoad(TTFeedAd ttFeedAd) {
                    MLog.d("ToutiaoFeedAd", "onVideoLoad");
                    trackInteraction("VIDEO_LOADED");
                    if (videoListener != null) {
                        // Passes the wrapped ad's raw duration truncated to int, so 15.5 becomes
                        // 15.
                        videoListener.onVideoLoaded((int) ToutiaoFeedAd.this.ttFeedAd.getVideoDuration());
                    }
                }
            });
        }
    }

    @Override
    public void reportVideoAutoStart() {
        // Each report* method first lets the base class record the event, then forwards it to the
        // SDK's custom video object. When that object is absent, only the base report happens.
        super.reportVideoAutoStart();

        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoAutoStart();
        }
    }

    @Override
    public void reportVideoBreak(long percent) {
        super.reportVideoBreak(percent);

        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoBreak(percent);
        }
    }

    @Override
    public void reportVideoContinue(long percent) {
        super.reportVideoContinue(percent);

        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoContinue(percent);
        }
    }

    @Override
    public void reportVideoError(long percent,  int errorCode,  int extraCode) {
        super.reportVideoError(percent, errorCode, extraCode);

        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoError(percent, errorCode, extraCode);
        }
    }

    @Override
    public void reportVideoFinish() {
        super.reportVideoFinish();

        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoFinish();
        }
    }

    @Override
    public void reportVideoPause(long percent) {
        super.reportVideoPause(percent);

        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoPause(percent);
        }
    }

    @Override
    public void reportVideoStart() {
        super.reportVideoStart();

        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoStart();
        }
    }

    @Override
    public void reportVideoStartError(int errorCode, int extraCode) {
        super.reportVideoStartError(errorCode, extraCode);

        if (ttFeedAd.getCustomVideo() != null) {
            ttFeedAd.getCustomVideo().reportVideoStartError(errorCode, extraCode);
        }
    }

    /**
     * Has no work to do on resume.
     */
    @Override
    public void resume() {
    }

    @Override
    public void setDownLoadListener(FeedAdAppDownLoadListener downLoadListener) {
        super.setDownLoadListener(downLoadListener);
        // The SDK download listener is set only here, and it routes the download callbacks above
        // into the mediation listener.
        ttFeedAd.setDownloadListener(this);
    }
}
