/*
 * Stand-in for the Tencent (GDT) SDK's reward video ad, written from this project's calls. loadAD
 * answers on the main thread (an empty position id gets onError with 5004 "no ad"). showAD draws a
 * plain box over the activity it was made with (when its context is one), marks the ad shown and
 * reports onADShow. valid is a public field a caller clears to play an expired ad. Clicks, video
 * end, reward and close come from whoever calls the kept listener.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    public Context context;
    public String posId;
    public RewardVideoADListener listener;
    public boolean shown = false;
    public boolean valid = true;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onError(new AdError(5004, "no ad"));
                    return;
                }
                listener.onADLoad();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return valid;
    }

    public void showAD() {
        if (context instanceof Activity) {
            TextView box = new TextView(context);
            box.setText("reward video " + posId);
            box.setBackgroundColor(Color.LTGRAY);
            ((Activity) context).addContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        shown = true;
        listener.onADShow();
    }
}
