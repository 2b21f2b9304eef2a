/*
 * A full-screen interstitial ad. showAd shows it on an activity; the wrappers turn the network's
 * events (through the onAdClick/onAdShow/onAdClose hooks or directly) into the notify methods,
 * each of which tells the listener set with setInteractionListener.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import app.ad.adapter.core.TrackedAd;

/**
 * Showing, listening and destroying are separate: showAd needs an activity, and events reach a
 * listener only after setInteractionListener.
 */
public abstract class MMFullScreenInterstitialAd extends TrackedAd {
    /**
     * The notify methods check this for null, so events before a listener is set, or after it is
     * set to null, are dropped.
     */
    public FullScreenInterstitialAdInteractionListener mInteractionListener;

    public MMFullScreenInterstitialAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    /**
     * Each subclass decides how to show the network's ad on the given activity.
     */
    public abstract void showAd(Activity activity);

    public abstract int getInteractionType();

    public abstract void onDestroy();

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.mInteractionListener = listener;
    }

    /**
     * These hooks are empty and do not call the notify methods. A click, show or close reaches the
     * listener only if a subclass overrides the hook or calls notify directly.
     */
    public void onAdClick() {
    }

    public void onAdShow() {
    }

    public void onAdClose() {
    }

    /**
     * Each notify method is a null-checked pass-through to the listener.
     */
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

    public void notifyAdClosed() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClosed();
        }
    }

    public void notifyAdVideoComplete() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdVideoComplete();
        }
    }

    /**
     * Unlike the feed ad, this error reaches the listener as a plain code and message, not as an
     * MMAdError.
     */
    public void notifyAdError(int errorCode, String errorMessage) {
        if (mInteractionListener != null) {
            mInteractionListener.onAdError(errorCode, errorMessage);
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onAdVideoComplete();

        void onAdError(int errorCode, String errorMessage);
    }
}
