/*
 * An insert (interstitial) ad. setInsertAd hands it the network's ad, show keeps the caller's
 * listener, and the notify methods tell that listener what the shown ad does.
 */
package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import app.ad.adapter.core.TrackedAd;

public abstract class MMInterstitialAd extends TrackedAd {
    /**
     * Null until show is called, and each show replaces it, so only the last listener given hears
     * events.
     */
    public AdInsertActionListener mActionListener;

    public MMInterstitialAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public abstract void setInsertAd(Object ad);

    public abstract void onDestroy();

    /**
     * Only stores the listener; nothing is displayed here. Any event notified before this call is
     * dropped by the null checks below.
     */
    public void show(AdInsertActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    public void onAdShow() {
    }

    /**
     * Each notify method does nothing while no listener is set, so a subclass can call it at any
     * time without checking first.
     */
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

    /**
     * A show failure reaches the listener's onAdRenderFail with the same code and message.
     */
    public void notifyAdShowFailed(int errorCode, String errorMessage) {
        if (mActionListener != null) {
            mActionListener.onAdRenderFail(errorCode, errorMessage);
        }
    }

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMessage);
    }
}
