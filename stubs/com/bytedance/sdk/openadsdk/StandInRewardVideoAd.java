/*
 * Stand-in reward video ad made by the stand-in TTAdNative, written from this project's calls.
 * showRewardVideoAd puts a plain view on the activity and reports onAdShow. The listener stays in
 * a public field, so a test plays the network's part (bar click, video end, reward, close) by
 * calling it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class StandInRewardVideoAd implements TTRewardVideoAd {
    public String codeId;
    public int index;
    public Map<String, Object> mediaExtraInfo;
    public RewardAdInteractionListener rewardAdInteractionListener;
    public Activity shownActivity;
    public View videoView;

    public StandInRewardVideoAd(String codeId, int index) {
        this.codeId = codeId;
        this.index = index;
        mediaExtraInfo = TTAdNative.extraInfo(index);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardAdInteractionListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        shownActivity = activity;
        videoView = TTAdNative.box(activity, "Toutiao reward video " + codeId + " #" + index, Color.RED);
        activity.addContentView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (rewardAdInteractionListener != null) {
            rewardAdInteractionListener.onAdShow();
        }
    }
}
