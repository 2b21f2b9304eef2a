/*
 * A draw (vertical video feed) ad a caller builds around a network's ad. Its ad source is not
 * known here, so getDspName gives "". The notify methods tell the listener set with
 * setInteractionListener.
 */
package com.xiaomi.ad.mediation.drawad;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import app.ad.adapter.core.TrackedAd;

/**
 * Unlike the other ad types here, this class is concrete and can be created directly.
 */
public class MMDrawAd extends TrackedAd {
    /**
     * This stays null until setInteractionListener is called. Every notify method checks it, so
     * events before then are dropped.
     */
    public DrawAdInteractionListener mInteractionListener;

    public MMDrawAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    @Override
    public String getDspName() {
        // The empty name is also what trackInteraction and trackErrorAction put in the dsp field
        // of any action tracked for this ad.
        return "";
    }

    /**
     * A later call replaces the listener, and passing null stops further callbacks.
     */
    public void setInteractionListener(DrawAdInteractionListener listener) {
        this.mInteractionListener = listener;
    }

    public void notifyAdShow() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdShow();
        }
    }

    /**
     * Clicks on the registered views and on the creative views are reported through separate
     * callbacks, so the listener can tell them apart.
     */
    public void notifyAdRegisterViewClicked() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdRegisterViewClicked();
        }
    }

    public void notifyAdRegisterCreativeViewClicked() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdRegisterCreativeViewClicked();
        }
    }

    public void notifyAdSelfViewClick() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdSelfViewClick();
        }
    }

    public void notifyAdClickRetry() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClickRetry();
        }
    }

    public interface DrawAdInteractionListener {
        void onAdShow();

        void onAdRegisterViewClicked();

        void onAdRegisterCreativeViewClicked();

        void onAdSelfViewClick();

        void onAdClickRetry();
    }
}
