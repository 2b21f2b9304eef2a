/*
 * Stand-in for the Tencent (GDT) SDK's banner view, written from this project's calls. loadAD
 * answers on the main thread: an empty position id gets onNoAD with 5004 "no ad", otherwise a
 * plain box is drawn into this view and onADReceive follows. Being put on screen (attached to a
 * window) reports the exposure. Clicks and closes come from whoever calls the kept listener.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    public String posId;
    public UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                TextView box = new TextView(getContext());
                box.setText("banner " + posId);
                box.setBackgroundColor(Color.LTGRAY);
                addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADReceive();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure();
    }

    public void destroy() {
        removeAllViews();
    }
}
