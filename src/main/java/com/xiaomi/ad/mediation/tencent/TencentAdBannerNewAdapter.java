/*
 * Loads Tencent banners. loadOne makes and loads one UnifiedBannerView, which BatchAdAdapter does
 * per ad asked for (at least one), on the config's banner activity, or the adapter's context when
 * that is an Activity. Each view is wrapped in a TencentBannerAd that gets the config's banner
 * container, and the view's exposure, click and close go to the wrapper's onAdShow, onAdClick and
 * onAdClose. When every view has answered, the received ones are tracked and handed to the load
 * listener; when none was received, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.tencent;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import ad.mediation.tencent.TencentBannerAd;
import app.ad.adapter.BatchAdAdapter;

public class TencentAdBannerNewAdapter extends BatchAdAdapter<MMBannerAd> {
    public static final String TAG = "TencentAdBannerAdapter";

    public TencentAdBannerNewAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public void loadOne(AdInternalConfig config) {
        Activity activity = config.getBannerActivity();
        if (activity == null && mContext instanceof Activity) {
            activity = (Activity) mContext;
        }
        BannerListener bannerListener = new BannerListener();
        UnifiedBannerView bannerView = new UnifiedBannerView(activity, config.adPositionId, bannerListener);
        bannerListener.ad = new TencentBannerAd(mContext, bannerView, config);
        bannerListener.ad.setContainer(config.getBannerContainer());
        bannerView.loadAD();
    }

    public class BannerListener implements UnifiedBannerADListener {
        public TencentBannerAd ad;

        @Override
        public void onADReceive() {
            MLog.d(TAG, "onADReceive");
            onAdLoaded(ad);
        }

        @Override
        public void onNoAD(AdError error) {
            MLog.w(TAG, "onNoAD [" + error.getErrorCode() + "] " + error.getErrorMsg());
            onAdFailed(error.getErrorCode(), error.getErrorMsg());
        }

        @Override
        public void onADExposure() {
            ad.onAdShow();
        }

        @Override
        public void onADClicked() {
            ad.onAdClick();
        }

        @Override
        public void onADClosed() {
            ad.onAdClose();
        }
    }
}
