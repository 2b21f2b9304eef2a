/*
 * Stand-in for the Jingdong SDK's interstitial, written from this project's calls only. loadAd
 * answers on the main thread: an empty position id gives onAdLoadFailed with JadError.CODE_NO_AD,
 * otherwise onAdLoadSuccess. showInterstitialAd draws a full-size solid box with a word over the
 * given activity's content and reports onAdExposure; a tap on it gives onAdClicked. The listener
 * stays in a public field so a test can play the rest (e.g. onAdDismissed).
 */
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.ad.sdk.core.an.JadError;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadInterstitial {

    public Activity activity;
    public JadPlacementParams params;
    public JadListener listener;
    /**
     * The drawn interstitial, set by showInterstitialAd.
     */
    public View adView;
    public boolean destroyed;

    public JadInterstitial(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.placementId)) {
                    listener.onAdLoadFailed(JadError.CODE_NO_AD, "no ad");
                    return;
                }
                listener.onAdLoadSuccess();
            }
        });
    }

    public void showInterstitialAd(Activity activity) {
        TextView view = new TextView(activity);
        view.setBackgroundColor(Color.rgb(0xE1, 0x25, 0x1B));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("JD interstitial " + params.placementId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = view;
        listener.onAdExposure();
    }

    public void destroy() {
        destroyed = true;
    }
}
