/*
 * A banner ad. show keeps the caller's listener; the wrappers put the ad in its container and turn
 * the network's events (through the onAdClick/onAdShow/onAdClose hooks or directly) into the
 * notify methods, each of which tells that listener.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import app.ad.adapter.core.TrackedAd;

public abstract class MMBannerAd extends TrackedAd {
    public AdBannerActionListener mActionListener;

    public MMBannerAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public void show(AdBannerActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    public abstract void destroy();

    public void onAdClick() {
    }

    public void onAdShow() {
    }

    public void onAdClose() {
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

    public void notifyAdShowFailed(int errorCode, String errorMessage) {
        if (mActionListener != null) {
            mActionListener.onAdRenderFail(errorCode, errorMessage);
        }
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMessage);
    }
}
