/*
 * A template ad, drawn by the network into the config's template container. showAd keeps the
 * caller's listener through setAdInteractionListener; the notify methods tell it.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import app.ad.adapter.core.TrackedAd;

/**
 * Holds one listener like the reward video ad, but carries only show, click, dismiss and error
 * events.
 */
public abstract class MMTemplateAd extends TrackedAd {
    /**
     * Stays null until set. Each notify method checks it, so while it is unset the events are
     * dropped.
     */
    public TemplateAdInteractionListener mInteractionListener;

    public MMTemplateAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    /**
     * Unlike the reward video ad, the listener comes with the show call itself, not only through
     * the setter.
     */
    public abstract void showAd(TemplateAdInteractionListener listener);

    public abstract void destroy();

    /**
     * Overwrites the earlier listener. Passing null silences all later notifications.
     */
    public void setAdInteractionListener(TemplateAdInteractionListener listener) {
        this.mInteractionListener = listener;
    }

    public void notifyAdShow() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdShow();
        }
    }

    public void notifyAdClicked() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClicked();
        }
    }

    public void notifyAdDismissed() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdDismissed();
        }
    }

    /**
     * The error is passed on unchanged; nothing here records or retries it.
     */
    public void notifyAdError(MMAdError error) {
        if (mInteractionListener != null) {
            mInteractionListener.onAdError(error);
        }
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdError(MMAdError error);
    }
}
