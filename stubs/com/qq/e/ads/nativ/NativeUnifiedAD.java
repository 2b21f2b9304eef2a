/*
 * Stand-in for the Tencent (GDT) SDK's native ad loader, written from this project's calls.
 * loadData answers on the main thread with as many ads as asked (at least one), their texts and
 * image URLs made from the position id and the ad's index; an empty position id answers onNoAD
 * with 5004 "no ad".
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    public Context context;
    public String posId;
    public NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    String base = "http://127.0.0.1/tencent/" + posId + "/" + i;
                    NativeUnifiedADData ad = new NativeUnifiedADData();
                    ad.title = "tencent title " + posId + " " + i;
                    ad.desc = "tencent desc " + posId + " " + i;
                    ad.iconUrl = base + "/icon.png";
                    ad.imgUrl = base + "/image.png";
                    ad.imgList.add(ad.imgUrl);
                    // 1 is the two-text, one-image kind.
                    ad.adPatternType = 1;
                    ad.pictureWidth = 1280;
                    ad.pictureHeight = 720;
                    ad.ctaText = "open";
                    ads.add(ad);
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
