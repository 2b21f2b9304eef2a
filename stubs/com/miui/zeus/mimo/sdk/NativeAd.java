/*
 * Stand-in for the Mimo SDK's native (self-rendered feed) ad, written from this project's calls
 * (MimoFeedAd and MiMoAdFeedAdapter); not the real SDK. A load answers one ad on the main thread,
 * made from the position id and its index: its place among the loads of that position still
 * waiting for an answer, so the loads of one batch get 0, 1, 2… An empty position id fails with
 * "no ad".
 * registerAdView reports the show at once (the app draws a native ad itself). The listeners stay
 * in public fields so a caller can play the clicks.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class NativeAd {

    public String positionId;
    public static final Map<String, Integer> WAITING = new HashMap<>();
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
        final int index = WAITING.merge(String.valueOf(positionId), 1, Integer::sum) - 1;
        MimoSdk.post(new Runnable() {
            @Override
            public void run() {
                WAITING.merge(String.valueOf(positionId), -1, Integer::sum);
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
