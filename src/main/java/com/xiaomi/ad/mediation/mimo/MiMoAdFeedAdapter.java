/*
 * Loads Mimo feed ads for AdAdapterRegistry's "mimo" / AD_TYPE_FEED entry. The Mimo SDK answers
 * one native ad per load, so BatchAdAdapter has loadOne make one NativeAd per ad asked for and
 * waits for all their answers. Each loaded ad is wrapped in a MimoFeedAd; the loaded ads are
 * tracked, beforeNotify applies the black list and the rest reach the listener. When no ad
 * loads, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.List;

import ad.mimo.MimoFeedAd;
import app.ad.adapter.BatchAdAdapter;

public class MiMoAdFeedAdapter extends BatchAdAdapter<MMFeedAd> {
    public static final String TAG = "MiMoAdFeedAdapter";

    public MiMoAdFeedAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void loadOne(final AdInternalConfig config) {
        final NativeAd nativeAd = new NativeAd();
        nativeAd.load(config.adPositionId, new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(NativeAdData nativeAdData) {
                MLog.d(TAG, "onAdLoadSuccess");
                onAdLoaded(new MimoFeedAd(mContext, nativeAd, nativeAdData, config));
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                MLog.w(TAG, "onAdLoadFailed " + errorCode + " " + errorMsg);
                onAdFailed(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void beforeNotify(List<MMFeedAd> ads) {
        filterByBlackList(ads);
    }
}
