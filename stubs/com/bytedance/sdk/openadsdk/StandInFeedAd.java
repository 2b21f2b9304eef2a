/*
 * Stand-in feed ad made by the stand-in TTAdNative, written from this project's calls. Its data
 * sits in public fields made from the request (title, texts and URLs carry the code id and the
 * index), so a test may change them. The listeners and views it is handed stay in public fields,
 * so a test plays the network's part (click, video events, download) by calling them.
 * registerViewForInteraction reports the show to the listener at once.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Its constructor fills in fixed sizes (a 100x100 icon, 690x388 images), a 15-second video and a
 * price from TTAdNative.extraInfo, which is 100 for index 0. Every getter returns the live field.
 * getAdView makes its box once and then returns the same view. adLogo stays null unless a test
 * sets it. destroy only sets the destroyed flag and touches no view. Video keeps each report call
 * as text in reports.
 */
public class StandInFeedAd implements TTFeedAd {
    public Context context;
    public String codeId;
    public int index;

    public String title;
    public String description;
    public String source = "Toutiao";
    /**
     * 2 browser, 3 landing page, 4 download, 5 dial.
     */
    public int interactionType = 4;
    /**
     * 2 small image, 3 large image, 4 group of images, 5 video, 15 vertical video.
     */
    public int imageMode = 3;
    public TTImage icon;
    public List<TTImage> imageList = new ArrayList<>();
    public TTImage videoCoverImage;
    public double videoDuration = 15;
    public Bitmap adLogo;
    public ComplianceInfo complianceInfo;
    public Map<String, Object> mediaExtraInfo;
    public Video customVideo;
    public View adView;

    public ViewGroup container;
    public List<View> clickViews;
    public List<View> creativeViews;
    public AdInteractionListener interactionListener;
    public VideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;
    public boolean destroyed = false;

    public StandInFeedAd(Context context, String codeId, int index) {
        this.context = context;
        this.codeId = codeId;
        this.index = index;
        title = "Toutiao feed ad " + codeId + " #" + index;
        description = "Description of Toutiao feed ad " + codeId + " #" + index;
        icon = new TTImage(100, 100, TTAdNative.url(codeId, index, "icon.png"));
        imageList.add(new TTImage(690, 388, TTAdNative.url(codeId, index, "image.jpg")));
        videoCoverImage = new TTImage(690, 388, TTAdNative.url(codeId, index, "cover.jpg"));
        complianceInfo = new ComplianceInfo("App " + codeId + " #" + index, "1.0." + index,
                "Developer " + codeId, TTAdNative.url(codeId, index, "privacy.html"));
        mediaExtraInfo = TTAdNative.extraInfo(index);
        customVideo = new Video(TTAdNative.url(codeId, index, "video.mp4"));
    }

    @Override
    public TTImage getIcon() {
        return icon;
    }

    @Override
    public List<TTImage> getImageList() {
        return imageList;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public int getInteractionType() {
        return interactionType;
    }

    @Override
    public int getImageMode() {
        return imageMode;
    }

    @Override
    public Bitmap getAdLogo() {
        return adLogo;
    }

    @Override
    public ComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }

    @Override
    public View getAdView() {
        if (adView == null) {
            adView = TTAdNative.box(context, "Toutiao video " + codeId + " #" + index, Color.DKGRAY);
        }
        return adView;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.container = container;
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
        this.interactionListener = listener;
        listener.onAdShow(this);
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    @Override
    public double getVideoDuration() {
        return videoDuration;
    }

    @Override
    public CustomizeVideo getCustomVideo() {
        return customVideo;
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    /**
     * The custom video: each report is kept in reports as "method(arguments)", oldest first.
     */
    public static class Video implements CustomizeVideo {
        public String videoUrl;
        public List<String> reports = new ArrayList<>();

        public Video(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public String getVideoUrl() {
            return videoUrl;
        }

        @Override
        public void reportVideoAutoStart() {
            reports.add("reportVideoAutoStart()");
        }

        @Override
        public void reportVideoBreak(long percent) {
            reports.add("reportVideoBreak(" + percent + ")");
        }

        @Override
        public void reportVideoContinue(long percent) {
            reports.add("reportVideoContinue(" + percent + ")");
        }

        @Override
        public void reportVideoError(long percent, int errorCode, int extraCode) {
            reports.add("reportVideoError(" + percent + "," + errorCode + "," + extraCode + ")");
        }

        @Override
        public void reportVideoFinish() {
            reports.add("reportVideoFinish()");
        }

        @Override
        public void reportVideoPause(long percent) {
            reports.add("reportVideoPause(" + percent + ")");
        }

        @Override
        public void reportVideoStart() {
            reports.add("reportVideoStart()");
        }

        @Override
        public void reportVideoStartError(int errorCode, int extraCode) {
            reports.add("reportVideoStartError(" + errorCode + "," + extraCode + ")");
        }
    }
}
