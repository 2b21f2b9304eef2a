/*
 * A native ad a caller builds around a network's ad. Its ad source is not known here, so
 * getDspName gives "". The notify methods tell the listener set with setInteractionListener.
 */
package com.xiaomi.ad.mediation.nativead;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import app.ad.adapter.core.TrackedAd;

public class MMNativeAd extends TrackedAd {
    public NativeAdInteractionListener mInteractionListener;

    public MMNativeAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    @Override
    public String getDspName() {
        return "";
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.mInteractionListener = listener;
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

    public interface NativeAdInteractionListener {
        void onAdShown();

        void onAdClicked();
    }
}
