/*
 * A draw ad the network renders itself. show keeps the caller's action listener, which the notify
 * methods tell; the wrapper relays download and video events to the two listeners below.
 */
package com.xiaomi.ad.mediation.drawad;

import android.content.Context;
import android.view.View;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import app.ad.adapter.core.TrackedAd;

/**
 * show, getAdView and the listener setters are separate calls. The wrapper decides when the ad
 * view is drawn and when events arrive.
 */
public abstract class MMDrawExpressAd extends TrackedAd {
    /**
     * This is set only by show. Before show, or after show(null), the notify methods do nothing.
     */
    public AdDrawExpressActionListener mActionListener;

    public MMDrawExpressAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public abstract View getAdView();

    public abstract int getInteractionType();

    public abstract void setCanInterruptVideoPlay(boolean canInterrupt);

    /**
     * The base class keeps no download or video listener, so each subclass must store these
     * listeners and call them itself.
     */
    public abstract void setDownLoadListener(DrawAdDownLoadListener listener);

    public abstract void setVideoAdListener(DrawVideoAdListener listener);

    /**
     * Calling show again replaces the earlier listener, and only the newest one hears later
     * events.
     */
    public void show(AdDrawExpressActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    public void notifyAdShow() {
        if (mActionListener != null) {
            mActionListener.onAdShow();
        }
    }

    public void notifyAdClicked() {
        if (mActionListener != null) {
            mActionListener.onAdClicked();
        }
    }

    public void notifyAdDismissed() {
        if (mActionListener != null) {
            mActionListener.onAdDismissed();
        }
    }

    public interface AdDrawExpressActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    /**
     * Each callback receives the ad, so one listener can serve several draw-express ads and tell
     * them apart.
     */
    public interface DrawAdDownLoadListener {
        void onDownLoadProgress(MMDrawExpressAd ad, int progress);

        void onDownloadFailed(MMDrawExpressAd ad);

        void onDownLoadFinished(MMDrawExpressAd ad);

        void onInstalled(MMDrawExpressAd ad);

        void onIdle(MMDrawExpressAd ad);
    }

    /**
     * These callbacks report the network's player state. The mediation layer passes them on rather
     * than tracking them here.
     */
    public interface DrawVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdComplete();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long total);
    }
}
