/*
 * Stand-in for the Mimo SDK's reward video ad, written from this project's calls
 * (MimoRewardVideoAd and MiMoAdRewardVideoAdapter); not the real SDK. A load answers on the main
 * thread; an empty position id fails with "no ad". showAd draws one solid box over the activity's
 * content and reports the presentation; recycle takes it out again. The listeners stay in public
 * fields so a caller can play the click, the reward, the video's end and the close.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class RewardVideoAd {

    public String positionId;
    public RewardVideoLoadListener loadListener;
    public RewardVideoInteractionListener interactionListener;
    public View adView;
    public boolean recycled;

    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }

    public void loadAd(final String positionId, RewardVideoLoadListener listener) {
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

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        this.interactionListener = listener;
        adView = MimoSdk.box(activity, "Mimo reward video");
        activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
    }

    public void recycle() {
        recycled = true;
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
