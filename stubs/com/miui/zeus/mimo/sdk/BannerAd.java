/*
 * Stand-in for the Mimo SDK's banner ad, written from this project's calls (MimoBannerAd and
 * MiMoAdBannerNewAdapter); not the real SDK. A load answers on the main thread; an empty position
 * id fails with "no ad". showAd draws one solid box into the container and reports render success
 * and the show; destroy takes the box out again. The listeners stay in public fields so a caller
 * can play the click and the close.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerAd {

    public String positionId;
    public BannerLoadListener loadListener;
    public BannerInteractionListener interactionListener;
    public ViewGroup container;
    public View adView;
    public boolean destroyed;

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int errorCode, String message);
    }

    public void loadAd(final String positionId, BannerLoadListener listener) {
        this.positionId = positionId;
        this.loadListener = listener;
        MimoSdk.post(new Runnable() {
            @Override
            public void run() {
                if (MimoSdk.isEmpty(positionId)) {
                    loadListener.onAdLoadFailed(MimoSdk.ERROR_NO_AD, MimoSdk.MESSAGE_NO_AD);
                    return;
                }
                loadListener.onBannerAdLoadSuccess();
            }
        });
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        this.container = container;
        this.interactionListener = listener;
        adView = MimoSdk.box(activity, "Mimo banner");
        container.addView(adView);
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        destroyed = true;
        if (container != null) {
            container.removeView(adView);
        }
    }
}
