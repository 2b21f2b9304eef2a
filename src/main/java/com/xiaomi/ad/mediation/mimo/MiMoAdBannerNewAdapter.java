/*
 * Loads Mimo banner ads for AdAdapterRegistry's "mimo" / AD_TYPE_BANNER entry. The Mimo SDK
 * answers one banner per BannerAd, so BatchAdAdapter has loadOne make one per ad asked for and
 * waits for all their answers. Each loaded banner is wrapped in a MimoBannerAd with the same
 * config, which later gives it the activity and container to show in. The loaded ads are tracked
 * and reach the listener; when none loads, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import ad.mimo.MimoBannerAd;
import app.ad.adapter.BatchAdAdapter;

public class MiMoAdBannerNewAdapter extends BatchAdAdapter<MMBannerAd> {
    public static final String TAG = "MiMoAdBannerNewAdapter";

    public MiMoAdBannerNewAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void loadOne(final AdInternalConfig config) {
        final BannerAd bannerAd = new BannerAd();
        bannerAd.loadAd(config.adPositionId, new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                MLog.d(TAG, "onBannerAdLoadSuccess");
                onAdLoaded(new MimoBannerAd(bannerAd, mContext, config));
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                MLog.w(TAG, "onAdLoadFailed " + errorCode + " " + errorMsg);
                onAdFailed(errorCode, errorMsg);
            }
        });
    }
}
