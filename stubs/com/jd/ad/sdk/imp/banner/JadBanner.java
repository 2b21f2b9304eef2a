/*
 * Stand-in for the Jingdong SDK's banner, written from this project's calls only. loadAd answers
 * on the main thread: an empty position id gives onAdLoadFailed with JadError.CODE_NO_AD, a null
 * activity onAdLoadFailed with JadError.CODE_NO_ACTIVITY; otherwise onAdLoadSuccess, then
 * onAdRenderSuccess with the drawn banner (a solid box with a word). A tap on it gives onAdClicked,
 * and its entering a window gives onAdExposure. The listener stays in a public field so a test can
 * play the rest (e.g. onAdDismissed).
 */
package com.jd.ad.sdk.imp.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jd.ad.sdk.core.an.JadError;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadBanner {

    public Activity activity;
    public JadPlacementParams params;
    public JadListener listener;
    /**
     * The drawn banner, set when the load succeeds.
     */
    public View adView;
    public boolean destroyed;

    public JadBanner(Activity activity, JadPlacementParams params, JadListener listener) {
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
                if (activity == null) {
                    listener.onAdLoadFailed(JadError.CODE_NO_ACTIVITY, "activity is null");
                    return;
                }
                TextView view = new TextView(activity);
                view.setBackgroundColor(Color.rgb(0xE1, 0x25, 0x1B));
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER);
                view.setText("JD banner " + params.placementId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        listener.onAdExposure();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                adView = view;
                listener.onAdLoadSuccess();
                listener.onAdRenderSuccess(view);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
