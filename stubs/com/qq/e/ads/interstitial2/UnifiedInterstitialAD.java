/*
 * Stand-in for the Tencent (GDT) SDK's interstitial ad, written from this project's calls.
 * loadFullScreenAD answers on the main thread (an empty position id gets onNoAD with 5004
 * "no ad"). show and showFullScreenAD draw a plain box over the activity and report the exposure.
 * Clicks, closes and video events come from whoever calls the kept listeners.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    public Activity activity;
    public String posId;
    public UnifiedInterstitialADListener listener;
    public UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                listener.onADReceive();
            }
        });
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        TextView box = new TextView(activity);
        box.setText("interstitial " + posId);
        box.setBackgroundColor(Color.LTGRAY);
        activity.addContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADExposure();
    }

    public void destroy() {
    }
}
