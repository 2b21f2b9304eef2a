/*
 * A feed ad the app draws itself from the getters. registerView binds the app's views and keeps
 * the interaction and video listeners; setDownLoadListener keeps the download listener. The
 * notify methods tell those listeners, the report methods track the app's own video playback, and
 * matched lets the black list drop an ad whose title or description holds an entry.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import app.ad.adapter.AdFilter;
import app.ad.adapter.core.TrackedAd;

import java.util.List;

/**
 * Because matched comes from AdFilter, the black list can test any feed ad without knowing which
 * network produced it.
 */
public abstract class MMFeedAd extends TrackedAd implements AdFilter {
    public FeedAdInteractionListener mInteractionListener;
    public FeedAdVideoListener mVideoListener;
    /**
     * All three listeners stay null until registerView or setDownLoadListener sets them. Each
     * notify method checks its listener, so events before that are dropped.
     */
    public FeedAdAppDownLoadListener mDownLoadListener;
    /**
     * This flag is set only by destroy. A subclass that overrides destroy without calling super
     * leaves isDestroyed false.
     */
    public boolean mDestroyed;

    public MMFeedAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public abstract Bitmap getAdLogo();

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract String getBrand();

    public abstract String getCTAText();

    public abstract String getDescription();

    public abstract String getDeveloperName();

    public abstract MMAdImage getIcon();

    public abstract List<MMAdImage> getImageList();

    public abstract int getInteractionType();

    public abstract int getPatternType();

    public abstract String getPermissionUrl();

    public abstract String getPrivacyUrl();

    public abstract String getTitle();

    public abstract String getVideoCoverImage();

    public abstract long getVideoDuration();

    public abstract View getVideoView(Context context);

    public abstract void resume();

    /**
     * The default gives an empty string rather than null for networks without a video URL.
     * Wrappers that have one override it.
     */
    public String getVideoUrl() {
        return "";
    }

    public String getPackageName() {
        return "";
    }

    /**
     * The base class only stores the two listeners; the views, click lists and logo params are for
     * overriding subclasses. Those overrides must call super, or the notify methods find no
     * listener. A later call replaces both listeners, including with null.
     */
    public void registerView(Context context, ViewGroup container, View sourceView, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams logoParams, FeedAdInteractionListener interactionListener, FeedAdVideoListener videoListener) {
        this.mInteractionListener = interactionListener;
        this.mVideoListener = videoListener;
    }

    public void setDownLoadListener(FeedAdAppDownLoadListener downLoadListener) {
        this.mDownLoadListener = downLoadListener;
    }

    /**
     * Only the flag is set here; nothing is released.
     */
    public void destroy() {
        this.mDestroyed = true;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public boolean matched(String entry) {
        String title = getTitle();
        String description = getDescription();
        return (title != null && title.contains(entry)) || (description != null && description.contains(entry));
    }

    public void notifyAdShown() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdShown();
        }
    }

    public void notifyAdClicked() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClicked();
        }
    }

    public void notifyAdError(MMAdError error) {
        if (mInteractionListener != null) {
            mInteractionListener.onAdError(error);
        }
    }

    /**
     * The progress value goes to the listener as given, with no range check.
     */
    public void notifyDownloadProgress(int progress) {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadProgress(progress);
        }
    }

    public void notifyDownloadPause() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadPaused();
        }
    }

    public void notifyDownloadFailed() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadFailed();
        }
    }

    public void notifyDownloadFinished() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadFinished();
        }
    }

    public void notifyInstalled() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onInstalled();
        }
    }

    public void notifyAppIdle() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onIdle();
        }
    }

    /**
     * Each report method tracks one action through trackInteraction, which fills placement, dcid,
     * channel and the trigger fields from mConfig.
     */
    public void reportVideoStart() {
        trackInteraction("VIDEO_START");
    }

    public void reportVideoAutoStart() {
        trackInteraction("VIDEO_AUTO_START");
    }

    public void reportVideoPause(long percent) {
        trackInteraction("VIDEO_PAUSE");
    }

    public void reportVideoContinue(long percent) {
        trackInteraction("VIDEO_CONTINUE");
    }

    public void reportVideoBreak(long percent) {
        trackInteraction("VIDEO_BREAK");
    }

    public void reportVideoFinish() {
        trackInteraction("VIDEO_FINISH");
    }

    /**
     * The error code stays the code, and extraCode becomes the message text. For example, (50,
     * 100, -4) tracks VIDEO_FAIL with code "100" and message "-4".
     */
    public void reportVideoError(long percent, int errorCode, int extraCode) {
        trackErrorAction("VIDEO_FAIL", errorCode, String.valueOf(extraCode));
    }

    /**
     * This works the same way as reportVideoError but tracks VIDEO_START_FAIL, for a video that
     * never began.
     */
    public void reportVideoStartError(int errorCode, int extraCode) {
        trackErrorAction("VIDEO_START_FAIL", errorCode, String.valueOf(extraCode));
    }

    /**
     * This listener receives notifyAdShown, notifyAdClicked and notifyAdError.
     */
    public interface FeedAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdError(MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoLoaded(int duration);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onProgressUpdate(long current, long duration);
    }

    /**
     * Each callback matches one notify method: progress, pause, failure, finish, install and idle.
     */
    public interface FeedAdAppDownLoadListener {
        void onDownloadProgress(int progress);

        void onDownloadPaused();

        void onDownloadFailed();

        void onDownloadFinished();

        void onInstalled();

        void onIdle();
    }
}
