/*
 * Stand-in for the Mimo SDK's native (self-rendered feed) ad, written from this project's calls
 * (MimoFeedAd and MiMoAdFeedAdapter); not the real SDK. A load answers one ad on the main thread;
 * the ad's index is its place among the loads for the same position id still waiting for their
 * answer, so a batch of loads gives indexes 0, 1, 2... An empty position id fails with "no ad".
 * registerAdView reports the show at once (the app draws a native ad itself). The listeners stay
 * in public fields so a caller can play the clicks.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class NativeAd {

    /**
     * Loads per position id that have not been answered yet.
     */
    static final Map<String, Integer> WAITING = new HashMap<String, Integer>();

    public String positionId;
    public NativeAdData adData;
    public NativeAdLoadListener loadListener;
    public NativeAdInteractionListener interactionListener;
    public View adView;
    public boolean destroyed;

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData nativeAdData);

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }

    public void load(final String positionId, NativeAdLoadListener listener) {
        this.positionId = positionId;
        this.loadListener = listener;
        Integer waiting = WAITING.get(positionId);
        final int index = waiting == null ? 0 : waiting;
        WAITING.put(positionId, index + 1);
        MimoSdk.post(new Runnable() {
            @Override
            public void run() {
                int left = WAITING.get(positionId) - 1;
                if (left == 0) {
                    WAITING.remove(positionId);
                } else {
                    WAITING.put(positionId, left);
                }
                if (MimoSdk.isEmpty(positionId)) {
                    loadListener.onAdLoadFailed(MimoSdk.ERROR_NO_AD, MimoSdk.MESSAGE_NO_AD);
                    return;
                }
                adData = new NativeAdData(positionId, index);
                loadListener.onAdLoadSuccess(adData);
            }
        });
    }

    public void registerAdView(View view, NativeAdInteractionListener listener) {
        this.adView = view;
        this.interactionListener = listener;
        listener.onAdShow();
    }

    public void destroy() {
        destroyed = true;
    }
}
