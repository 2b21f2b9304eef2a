/*
 * Stand-in for the Mimo SDK's interstitial ad, written from this project's calls
 * (MimoFullScreenInterstitialAd, MimoInterstitialAd and MiMoAdFullScreenInterstitialAdapter); not
 * the real SDK. A load answers on the main thread; an empty position id fails with "no ad". show
 * draws one solid box over the activity's content and reports the show; destroy takes it out
 * again. The listeners stay in public fields so a caller can play the click, the close and the
 * video events.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialAd {

    public String positionId;
    public InterstitialAdLoadListener loadListener;
    public InterstitialAdInteractionListener interactionListener;
    public View adView;
    public boolean destroyed;

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int errorCode, String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public void loadAd(final String positionId, InterstitialAdLoadListener listener) {
        this.positionId = positionId;
        this.loadListener = listener;
        MimoSdk.post(new Runnable() {
            @Override
            public void run() {
                if (MimoSdk.isEmpty(positionId)) {
                    loadListener.onAdLoadFailed(MimoSdk.ERROR_NO_AD, MimoSdk.MESSAGE_NO_AD);
                    return;
                }
                loadListener.onAdLoadSuccess();
            }
        });
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        this.interactionListener = listener;
        adView = MimoSdk.box(activity, "Mimo interstitial");
        activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }

    public void destroy() {
        destroyed = true;
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
