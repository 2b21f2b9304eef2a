/*
 * Stand-in for the Jingdong SDK's native ad loader, written from this project's calls only.
 * loadFeedAd answers on the main thread: an empty position id gives nativeAdDidFail with
 * JadError.CODE_NO_AD; otherwise one JadNativeAd holding as many materials as the slot asks for
 * (at least one), whose texts and image URL carry the position id and the material's index.
 */
package com.jd.ad.sdk.core.an;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JadNative {

    public static final JadNative instance = new JadNative();

    public static JadNative getInstance() {
        return instance;
    }

    public void loadFeedAd(Context context, final JadNativeSlot slot, final JadNativeAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.placementId)) {
                    callback.nativeAdDidFail(null, new JadError(JadError.CODE_NO_AD, "no ad"));
                    return;
                }
                int count = Math.max(1, slot.adCount);
                List<JadMaterialData> dataList = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    dataList.add(new JadMaterialData(
                            "Jingdong title " + slot.placementId + " #" + i,
                            "Jingdong description " + slot.placementId + " #" + i,
                            "Jingdong",
                            Collections.singletonList("https://example.com/jingdong/" + slot.placementId + "/" + i + ".png")));
                }
                callback.nativeAdDidLoad(new JadNativeAd(slot, dataList));
            }
        });
    }
}
