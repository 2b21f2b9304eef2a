/*
 * Loads Jingdong native ads for the feed type. load asks the Jingdong SDK for config.adCount ads
 * at config.adPositionId and wraps each material in a JingdongFeedAd (with the adapter's context
 * as the activity when it is one). The load is tracked, black-listed ads are dropped and the rest
 * go to the listener; an SDK error is tracked with its code and reaches the listener.
 */
package com.xiaomi.ad.mediation.jingdong;

import android.app.Activity;
import android.content.Context;

import com.jd.ad.sdk.core.an.JadError;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNative;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.core.an.JadNativeSlot;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import ad.jingdong.JingdongFeedAd;
import app.ad.adapter.AdAdapter;

import java.util.ArrayList;
import java.util.List;

public class JingdongAdFeedAdapter extends AdAdapter<MMFeedAd> {
    public static final String TAG = "JingdongAdFeedAdapter";

    public JingdongAdFeedAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "jingdong";
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMFeedAd> listener) {
        super.load(config, listener);
        JadNativeSlot slot = new JadNativeSlot.Builder()
                .setPlacementId(config.adPositionId)
                .setAdCount(config.adCount)
                .build();
        JadNative.getInstance().loadFeedAd(mContext, slot, new JadNativeAdCallback() {
            @Override
            public void nativeAdDidLoad(JadNativeAd nativeAd) {
                MLog.d(TAG, "nativeAdDidLoad");
                List<MMFeedAd> ads = new ArrayList<>();
                for (JadMaterialData materialData : nativeAd.getDataList()) {
                    JingdongFeedAd feedAd = new JingdongFeedAd(nativeAd, mContext, config);
                    feedAd.setMaterialData(materialData);
                    if (mContext instanceof Activity) {
                        feedAd.setActivity((Activity) mContext);
                    }
                    ads.add(feedAd);
                }
                trackDspLoad(ads, null, null);
                filterByBlackList(ads);
                notifyLoadSuccess(ads);
            }

            @Override
            public void nativeAdDidFail(JadNativeAd nativeAd, JadError error) {
                MLog.e(TAG, "nativeAdDidFail code " + error.getCode() + " message " + error.getMessage());
                trackDspLoad(null, String.valueOf(error.getCode()), error.getMessage());
                notifyLoadError(new MMAdError(error.getCode(), String.valueOf(error.getCode()), error.getMessage()));
            }
        });
    }
}
