/*
 * Stand-in for the Tencent (GDT) SDK's splash ad, written from this project's calls. fetchAdOnly
 * answers on the main thread (an empty position id gets onNoAD with 5004 "no ad"); showAd draws a
 * plain box into the given container and reports onADPresent. Clicks and the dismissal come from
 * whoever calls the kept listener.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public Context context;
    public String posId;
    public SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                listener.onADLoaded();
            }
        });
    }

    public void showAd(ViewGroup container) {
        TextView box = new TextView(container.getContext());
        box.setText("splash " + posId);
        box.setBackgroundColor(Color.LTGRAY);
        container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
    }
}
