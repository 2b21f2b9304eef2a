/*
 * A reward video ad. showAd plays it; the wrappers turn the network's events into the notify
 * methods, each of which tells the listener set with setInteractionListener.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import app.ad.adapter.core.TrackedAd;

/**
 * Holds one listener at a time. Each notify method passes its event to that listener, and drops
 * the event when no listener is set, so events raised before setInteractionListener are lost
 * rather than queued.
 */
public abstract class MMRewardVideoAd extends TrackedAd {
    /**
     * Null until setInteractionListener is called. It is public, so code outside the class can
     * read or replace it directly.
     */
    public RewardVideoAdInteractionListener mInteractionListener;

    public MMRewardVideoAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    /**
     * Takes an Activity rather than the Context given at construction, so the caller picks where
     * the video plays.
     */
    public abstract void showAd(Activity activity);

    public abstract int getInteractionType();

    public abstract void destroy();

    /**
     * Replaces any earlier listener. Passing null turns every later notify call into a no-op.
     */
    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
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

    public void notifyAdClosed() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClosed();
        }
    }

    public void notifyAdVideoComplete() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdVideoComplete();
        }
    }

    /**
     * Passes the reward through as given, null included, without checking isValid.
     */
    public void notifyAdReward(MMAdReward reward) {
        if (mInteractionListener != null) {
            mInteractionListener.onAdReward(reward);
        }
    }

    /**
     * The error only reaches the listener; nothing here records it or ends the ad.
     */
    public void notifyAdError(MMAdError error) {
        if (mInteractionListener != null) {
            mInteractionListener.onAdError(error);
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onAdVideoComplete();

        void onAdReward(MMAdReward reward);

        void onAdError(MMAdError error);
    }
}
