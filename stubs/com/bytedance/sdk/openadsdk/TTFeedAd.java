/*
 * Stand-in for the Toutiao SDK's feed ad, written from this project's calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
    TTImage getVideoCoverImage();

    double getVideoDuration();

    CustomizeVideo getCustomVideo();

    void setVideoAdListener(VideoAdListener listener);

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    /**
     * The video an app plays itself, reporting the playback back to the SDK.
     */
    interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoAutoStart();

        void reportVideoBreak(long percent);

        void reportVideoContinue(long percent);

        void reportVideoError(long percent, int errorCode, int extraCode);

        void reportVideoFinish();

        void reportVideoPause(long percent);

        void reportVideoStart();

        void reportVideoStartError(int errorCode, int extraCode);
    }
}
