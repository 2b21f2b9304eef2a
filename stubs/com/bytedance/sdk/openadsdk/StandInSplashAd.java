/*
 * Stand-in splash ad made by the stand-in TTAdNative, written from this project's calls.
 * getSplashView makes a plain view; on the next turn of the main looper, if the app has put that
 * view into a parent, the show is reported to the interaction listener. The listener stays in a
 * public field, so a test plays the network's part (click, skip, time over) by calling it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class StandInSplashAd implements TTSplashAd {
    public Context context;
    public String codeId;
    /**
     * 2 browser, 3 landing page, 4 download, 5 dial.
     */
    public int interactionType = 3;
    public View splashView;
    public AdInteractionListener splashInteractionListener;

    public StandInSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    @Override
    public View getSplashView() {
        if (splashView == null) {
            splashView = TTAdNative.box(context, "Toutiao splash " + codeId, Color.GREEN);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (splashView.getParent() != null && splashInteractionListener != null) {
                        splashInteractionListener.onAdShow(splashView, interactionType);
                    }
                }
            });
        }
        return splashView;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        splashInteractionListener = listener;
    }
}
