/*
 * Stand-in for the Mimo SDK's template ad, written from this project's calls (MimoTemplateAd and
 * MiMoAdTemplateAdapter); not the real SDK. A load answers on the main thread; an empty position id
 * fails with "no ad". show draws one solid box into the container and reports the show; destroy
 * takes it out again. The listeners stay in public fields so a caller can play the click, the
 * dismissal and a render failure.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

public class TemplateAd {

    public String positionId;
    public TemplateAdLoadListener loadListener;
    public TemplateAdInteractionListener interactionListener;
    public ViewGroup container;
    public View adView;
    public boolean destroyed;

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface TemplateAdInteractionListener {
        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String message);

        void onAdShow();
    }

    public void load(final String positionId, TemplateAdLoadListener listener) {
        this.positionId = positionId;
        this.loadListener = listener;
        MimoSdk.post(new Runnable() {
            @Override
            public void run() {
                if (MimoSdk.isEmpty(positionId)) {
                    loadListener.onAdLoadFailed(MimoSdk.ERROR_NO_AD, MimoSdk.MESSAGE_NO_AD);
                    return;
                }
                loadListener.onAdLoaded();
            }
        });
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        this.container = container;
        this.interactionListener = listener;
        adView = MimoSdk.box(container.getContext(), "Mimo template");
        container.addView(adView);
        listener.onAdShow();
    }

    public void destroy() {
        destroyed = true;
        if (container != null) {
            container.removeView(adView);
        }
    }
}
