/*
 * Loads Jingdong banners. loadOne builds one SDK banner, which BatchAdAdapter does per ad asked for
 * (at least one), on the config's banner activity (or the adapter's context when that is an
 * Activity) at config.adPositionId and wraps each in a JingdongBannerAd with the config's banner
 * container; the SDK's click, show and close reach the wrapper's hooks. A rendered view is handed
 * to its wrapper. When every banner has answered, the rendered ones are tracked and given to the
 * listener; when none rendered, the last SDK error is tracked with its code and reaches the
 * listener.
 */
package com.xiaomi.ad.mediation.jingdong;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import ad.jingdong.JingdongBannerAd;
import app.ad.adapter.BatchAdAdapter;

public class JingdongAdBannerNewAdapter extends BatchAdAdapter<MMBannerAd> {
    public static final String TAG = "JingdongAdBannerAdapter";

    public JingdongAdBannerNewAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "jingdong";
    }

    @Override
    public void loadOne(AdInternalConfig config) {
        Activity activity = config.getBannerActivity();
        if (activity == null && mContext instanceof Activity) {
            activity = (Activity) mContext;
        }
        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(config.adPositionId)
                .build();
        BannerListener bannerListener = new BannerListener();
        JadBanner jadBanner = new JadBanner(activity, params, bannerListener);
        JingdongBannerAd bannerAd = new JingdongBannerAd(mContext, jadBanner, config);
        bannerAd.setBannerContainer(config.getBannerContainer());
        bannerListener.bannerAd = bannerAd;
        jadBanner.loadAd();
    }

    /**
     * One per SDK banner: relays its answer to this adapter and its events to the wrapper.
     */
    public class BannerListener implements JadListener {
        public JingdongBannerAd bannerAd;

        @Override
        public void onAdLoadSuccess() {
            MLog.d(TAG, "onAdLoadSuccess");
        }

        @Override
        public void onAdLoadFailed(int code, String error) {
            MLog.e(TAG, "onAdLoadFailed code " + code + " message " + error);
            onAdFailed(code, error);
        }

        @Override
        public void onAdRenderSuccess(View view) {
            MLog.d(TAG, "onAdRenderSuccess");
            bannerAd.setAdView(view);
            onAdLoaded(bannerAd);
        }

        @Override
        public void onAdClicked() {
            bannerAd.onAdClick();
        }

        @Override
        public void onAdExposure() {
            bannerAd.onAdShow();
        }

        @Override
        public void onAdDismissed() {
            bannerAd.onAdClose();
        }
    }
}
