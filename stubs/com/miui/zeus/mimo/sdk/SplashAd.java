/*
 * Stand-in for the Mimo SDK's splash ad, written from this project's calls (MiMoAdSplashAdapter);
 * not the real SDK. loadAndShow answers on the main thread: an empty position id fails with
 * "no ad"; otherwise the load is reported, and unless the ad was destroyed meanwhile (or in that
 * report) one solid box is drawn into the container and the show is reported. destroy takes the
 * box out. The listener stays in a public field so a caller can play the click and the dismissal.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    public String positionId;
    public SplashAdListener listener;
    public ViewGroup container;
    public View adView;
    public boolean destroyed;

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String message);

        void onAdLoaded();
    }

    public void loadAndShow(final ViewGroup container, final String positionId, SplashAdListener listener) {
        this.container = container;
        this.positionId = positionId;
        this.listener = listener;
        MimoSdk.post(new Runnable() {
            @Override
            public void run() {
                if (MimoSdk.isEmpty(positionId)) {
                    SplashAd.this.listener.onAdLoadFailed(MimoSdk.ERROR_NO_AD, MimoSdk.MESSAGE_NO_AD);
                    return;
                }
                SplashAd.this.listener.onAdLoaded();
                if (destroyed) {
                    return;
                }
                adView = MimoSdk.box(container.getContext(), "Mimo splash");
                container.addView(adView);
                SplashAd.this.listener.onAdShow();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (container != null && adView != null) {
            container.removeView(adView);
        }
    }
}
