/*
 * Adapts one Tencent NativeUnifiedADData into the mediation feed ad. The getters read title,
 * description, images and MIIT app info straight from that data, and return null or empty strings
 * where Tencent supplies nothing. registerView wraps the caller's child view in a
 * NativeAdContainer and hooks the exposure, click, error and status events. It then binds the
 * container and, for one pattern type, binds a MediaView that must have come from getVideoView and
 * sit inside child. App status changes run updateAppStatus, which keeps the mDownloading and
 * download-finished flags and decides which install and download events are tracked.
 */
package ad.mediation.tencent;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯广告,信息流广告实现类
 *
 */
public class TencentFeedAd extends MMFeedAd {

    /**
     * Set once by the constructor; every getter, registerView, resume and destroy read from it.
     */
    public NativeUnifiedADData nativeAd;

    public TencentFeedAd(NativeUnifiedADData nativeAd, Context context, AdInternalConfig config) {
        super(context, config);
        this.nativeAd = nativeAd;
    }

    /**
     * mConfig must be an MMAdConfig, or each cast throws ClassCastException. Autoplay policy is
     * translated by getAutoPlayPolicy, and the other flags are copied unchanged.
     */
    public final VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(getAutoPlayPolicy());
        builder.setAutoPlayMuted(((MMAdConfig) mConfig).videoAutoPlayMuted);
        builder.setNeedCoverImage(((MMAdConfig) mConfig).videoNeedCoverImage);
        builder.setNeedProgressBar(((MMAdConfig) mConfig).videoNeedProgressBar);
        builder.setEnableDetailPage(((MMAdConfig) mConfig).videoEnableDetailPage);
        builder.setEnableUserControl(((MMAdConfig) mConfig).videoEnableUserControl);
        return builder.build();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the Tencent data is destroyed.
        super.destroy();
        nativeAd.destroy();
    }

    @Override
    public String getAppName() {
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        // Tencent may supply no MIIT app info, in which case this returns null; getAppVersion,
        // getDeveloperName and getPrivacyUrl follow the same rule.
        if (appMiitInfo == null) {
            return null;
        }
        return appMiitInfo.getAppName();
    }

    @Override
    public String getAppVersion() {
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if (appMiitInfo == null) {
            return null;
        }
        return appMiitInfo.getVersionName();
    }

    @Override
    public String getCTAText() {
        return nativeAd.getCTAText();
    }

    @Override
    public Bitmap getAdLogo() {
        // Always returns null; no logo bitmap is supplied for Tencent ads.
        return null;
    }

    @Override
    public String getDescription() {
        return nativeAd.getDesc();
    }

    @Override
    public String getDeveloperName() {
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if (appMiitInfo == null) {
            return null;
        }
        return appMiitInfo.getAuthorName();
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public MMAdImage getIcon() {
        // The icon is built from the URL alone, with no width or height.
        return new MMAdImage(nativeAd.getIconUrl());
    }

    @Override
    public List<MMAdImage> getImageList() {
        List<String> urls = new ArrayList<>();
        // Tencent types 1, 2 and 4 give the single getImgUrl, and type 3 gives the whole
        // getImgList. Any other type leaves the list empty.
        int patternType = nativeAd.getAdPatternType();
        if (patternType == 1 || patternType == 2 || patternType == 4) {
            urls.add(nativeAd.getImgUrl());
        } else if (patternType == 3) {
            urls.addAll(nativeAd.getImgList());
        }
        // Returns null rather than an empty list when no URL was collected.
        if (urls.size() == 0) return null;
        // Every image gets the same picture width and height; for example, type 3 with three URLs
        // yields three MMAdImage entries that share one size.
        int width = nativeAd.getPictureWidth();
        int height = nativeAd.getPictureHeight();
        List<MMAdImage> list = new ArrayList<>();
        for (String url : urls) {
            list.add(new MMAdImage(url, width, height));
        }
        return list;
    }

    @Override
    public int getInteractionType() {
        // Returns 1 for app ads and 0 for all others.
        return nativeAd.isAppAd() ? 1 : 0;
    }

    // maps the Tencent ad pattern type to the mediation pattern type
    @Override
    public int getPatternType() {
        int patternType = nativeAd.getAdPatternType();
        // Tencent 1 gives 3, 2 gives 5, 3 gives 4, 4 gives 1, and any other value gives 0.
        // Only a 5 makes registerView bind a MediaView.
        switch (patternType) {
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 4;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public String getPermissionUrl() {
        // Always null; no permission URL is exposed.
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if (appMiitInfo == null) {
            return null;
        }
        return appMiitInfo.getPrivacyAgreement();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getPackageName(){
        // Package name and brand are empty strings, not null.
        return "";
    }
    @Override
    public String getBrand() { return "";}

    @Override
    public String getVideoCoverImage() {
        // Reuses the main image URL as the cover; the result is empty only when nativeAd is null.
        String url = "";
        if (nativeAd != null) {
            url = nativeAd.getImgUrl();
        }
        return url;
    }

    @Override
    public long getVideoDuration() {
        // Returns 0 when nativeAd is null; otherwise it returns the value Tencent reports,
        // unchanged.
        long videoDuration = 0L;
        if (nativeAd != null) {
            videoDuration = nativeAd.getVideoDuration();
        }
        return videoDuration;
    }

    @Override
    public View getVideoView(Context context) {
        MediaView tencentMediaView = new MediaView(context);
        // registerView looks up this tag inside child to find the view to bind video to, so the
        // caller must place this view within child.
        tencentMediaView.setTag("tencentMediaView");
        return tencentMediaView;
    }

    @Override
    public void registerView(final Context context, final ViewGroup parent, View child, List<View> clickableViews, List<View> creativeViews,
                             FrameLayout.LayoutParams params, final FeedAdInteractionListener interactionListener,
                             final FeedAdVideoListener videoListener) {
        // Base registration always runs, even when this method returns early below.
        super.registerView(context, parent, child, clickableViews, creativeViews, params, interactionListener, videoListener);
        // An existing container with this tag is reused, so registering again does not wrap the
        // child a second time.
        NativeAdContainer adContainer = parent.findViewWithTag("ad_container_tag");
        if (adContainer == null) {
            // If child is not a direct child of parent, the method returns, and no Tencent
            // listener, binding or CTA setup happens.
            int index = parent.indexOfChild(child);
            if (index < 0)
                return;
            // The child is swapped for a NativeAdContainer. The container takes the child's old
            // layout params and its place in parent, and the child is set to fill it.
            parent.removeView(child);
            adContainer = new NativeAdContainer(context);
            adContainer.setTag("ad_container_tag");
            adContainer.setLayoutParams(child.getLayoutParams());
            child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer.addView(child);
            parent.addView(adContainer, index);
        }
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADError(AdError error) {
                // Tencent errors become an MMAdError with fixed code -800, carrying the Tencent
                // code as a string along with its message.
                notifyAdError(new MMAdError(-800, String.valueOf(error.getErrorCode()), error.getErrorMsg()));
            }

            @Override
            public void onADExposed() {
                notifyAdShown();
                trackInteraction("VIEW");
            }

            @Override
            public void onADClicked() {
                notifyAdClicked();
                trackInteraction("CLICK");
            }

            @Override
            public void onADStatusChanged() {
                // Status changes reuse updateAppStatus, which also runs when a download listener
                // is set.
                updateAppStatus(nativeAd);
            }
        });
        // clickableViews and params are passed to Tencent unchanged; binding happens only after
        // the event listener is set.
        nativeAd.bindAdToView(context, adContainer, params, clickableViews);
        // Only Tencent pattern 2, which maps to 5, gets a MediaView binding. If no tagged
        // MediaView is found, the method returns before the CTA binding.
        if (getPatternType() == 5) {
            VideoOption videoOption = buildVideoOption();
            MediaView tencentMediaView = child.findViewWithTag("tencentMediaView");
            if (tencentMediaView == null) {
                return;
            }
            // Every video event is logged. Loading, loaded, start, finish and error are also
            // tracked, and the caller's listener gets loaded, start, pause, resume, completed and
            // error only when it is non-null.
            nativeAd.bindMediaView(tencentMediaView, videoOption, new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                    MLog.d("TencentFeedAd", "onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    MLog.d("TencentFeedAd", "onVideoLoading");
                    trackInteraction("VIDEO_LOADING");
                }

                @Override
                public void onVideoReady() {
                    MLog.d("TencentFeedAd", "onVideoReady duration: + " + nativeAd.getVideoDuration());
                }

                @Override
                public void onVideoLoaded(int duration) {
                    MLog.d("TencentFeedAd", "onVideoLoaded");
                    trackInteraction("VIDEO_LOADED");
                    if (videoListener != null) {
                        videoListener.onVideoLoaded(duration);
                    }
                }

                @Override
                public void onVideoStart() {
                    MLog.d("TencentFeedAd", "onVideoStart");
                    trackInteraction("VIDEO_START");
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    MLog.d("TencentFeedAd", "onVideoPause");
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    MLog.d("TencentFeedAd", "onVideoResume");
                    if (videoListener != null) {
                        videoListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    MLog.d("TencentFeedAd", "onVideoCompleted");
                    trackInteraction("VIDEO_FINISH");
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    MLog.d("TencentFeedAd", "onVideoError code is " + error.getErrorCode() + "error is " + error.getErrorMsg());
                    trackErrorAction("VIDEO_FAIL", error.getErrorCode(), error.getErrorMsg());
                    if (videoListener != null) {
                        // The Tencent error code and message are copied into a new MMAdError for
                        // the caller.
                        MMAdError mmAdError = new MMAdError(error.getErrorCode());
                        mmAdError.errorMessage = error.getErrorMsg();
                        videoListener.onVideoError(mmAdError);
                    }
                }

                @Override
                public void onVideoStop() {
                    MLog.d("TencentFeedAd", "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    MLog.d("TencentFeedAd", "onVideoClicked");
                }
            });
        }
        // CTA views are bound only when the list is non-empty and the ad has CTA text.
        if (creativeViews != null && !creativeViews.isEmpty() && !TextUtils.isEmpty(getCTAText())){
            nativeAd.bindCTAViews(creativeViews);
        }
    }

    @Override
    public void resume() {
        nativeAd.resume();
    }

    @Override
    public void setDownLoadListener(FeedAdAppDownLoadListener downLoadListener) {
        // After the base stores the listener, the current status is pushed at once, so the new
        // listener learns the present download state.
        super.setDownLoadListener(downLoadListener);
        updateAppStatus(nativeAd);
    }

    // maps the mediation autoplay policy to the Tencent video autoplay policy
    public final int getAutoPlayPolicy() {
        // Config 0 gives Tencent policy 1, config 1 gives 0, and any other value gives 2.
        switch (((MMAdConfig) mConfig).videoAutoPlayPolicy) {
            case 0:
                return 1;
            case 1:
                return 0;
            default:
                return 2;
        }
    }

    public final void updateAppStatus(NativeUnifiedADData data) {
        // Ads that are not app ads have no download states, so nothing is tracked or notified.
        if (!data.isAppAd()) {
            return;
        }
        switch (data.getAppStatus()) {
            case 1:
                // INSTALL_SUCCESS is tracked only when mDownloadFinished is set, and the state is
                // reset so it is tracked once; notifyInstalled runs every time.
                if (mDownloadFinished) {
                    resetDownState();
                    trackInteraction("INSTALL_SUCCESS");
                }
                notifyInstalled();
                break;
            case 4:
                mDownloading = true;
                // DOWNLOAD_START is tracked only on a status-4 event whose progress is 0; every
                // status-4 event still reports progress.
                if (data.getProgress() == 0) {
                    trackInteraction("DOWNLOAD_START");
                }
                notifyDownloadProgress(data.getProgress());
                break;
            case 8:
                setDownLoadState();
                // DOWNLOAD_SUCCESS needs an earlier status-4 event. For example, status 4 at
                // progress 0 sets mDownloading, the next status 8 tracks success and clears the
                // flag, and a repeated 8 only notifies.
                if (mDownloading) {
                    mDownloading = false;
                    MLog.d("TencentFeedAd", "track ACTION_DOWNLOAD_SUCCESS");
                    trackInteraction("DOWNLOAD_SUCCESS");
                }
                notifyDownloadFinished();
                break;
            // Statuses 16 and 32 only notify failure and pause; 0 and 2 report idle, and any
            // unlisted status is ignored.
            case 16:
                notifyDownloadFailed();
                break;
            case 32:
                notifyDownloadPause();
                break;
            case 0:
            case 2:
                notifyAppIdle();
                break;
        }
    }
}
