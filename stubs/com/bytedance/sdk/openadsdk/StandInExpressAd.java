/*
 * Stand-in express ad made by the stand-in TTAdNative (banner and interstitial loads), written from
 * this project's calls. render() reports onRenderSuccess with its plain view and then onAdShow;
 * showInteractionExpressAd puts the plain view on the activity and reports onAdShow. The listeners
 * it is handed stay in public fields, so a test plays the network's part (click, dislike,
 * dismissal of an interstitial, video events, download) by calling them. destroy takes the plain
 * view off the screen, as the SDK's destroy does.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class StandInExpressAd implements TTNativeExpressAd {
    public Context context;
    public String codeId;
    public int index;
    public String word;
    public int color;
    public float width;
    public float height;
    /**
     * 2 browser, 3 landing page, 4 download, 5 dial.
     */
    public int interactionType = 3;
    public Map<String, Object> mediaExtraInfo;
    public View expressAdView;

    public ExpressAdInteractionListener expressInteractionListener;
    public Activity dislikeActivity;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public TTAppDownloadListener downloadListener;
    public ExpressVideoAdListener videoAdListener;
    public boolean canInterruptVideoPlay;
    public Activity shownActivity;
    public boolean destroyed = false;

    public StandInExpressAd(Context context, String codeId, int index, String word, int color, float width, float height) {
        this.context = context;
        this.codeId = codeId;
        this.index = index;
        this.word = word;
        this.color = color;
        this.width = width;
        this.height = height;
        mediaExtraInfo = TTAdNative.extraInfo(index);
    }

    @Override
    public View getExpressAdView() {
        if (expressAdView == null) {
            expressAdView = TTAdNative.box(context, word + " " + codeId + " #" + index, color);
        }
        return expressAdView;
    }

    @Override
    public int getInteractionType() {
        return interactionType;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressInteractionListener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    @Override
    public void render() {
        View view = getExpressAdView();
        if (expressInteractionListener != null) {
            expressInteractionListener.onRenderSuccess(view, width, height);
            expressInteractionListener.onAdShow(view, interactionType);
        }
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        shownActivity = activity;
        View view = getExpressAdView();
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (expressInteractionListener != null) {
            expressInteractionListener.onAdShow(view, interactionType);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (expressAdView != null && expressAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
        }
    }
}
