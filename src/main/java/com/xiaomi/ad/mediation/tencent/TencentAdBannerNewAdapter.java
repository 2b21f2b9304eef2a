/*
 * Loads Tencent banners. One UnifiedBannerView is made and loaded per ad asked for (at least one),
 * on the config's banner activity, or the adapter's context when that is an Activity. Each view is
 * wrapped in a TencentBannerAd that gets the config's banner container, and the view's exposure,
 * click and close go to the wrapper's onAdShow, onAdClick and onAdClose. When every view has
 * answered, the received ones are tracked and handed to the load listener; when none was received,
 * the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.tencent;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import ad.mediation.tencent.TencentBannerAd;
import app.ad.adapter.AdAdapter;

import java.util.ArrayList;
import java.util.List;

public class TencentAdBannerNewAdapter extends AdAdapter<MMBannerAd> {
    public static final String TAG = "TencentAdBannerAdapter";
    /**
     * Views of the current load that have not answered yet.
     */
    public int mPending;
    public List<MMBannerAd> mAds;
    public AdError mLastError;

    public TencentAdBannerNewAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public void load(AdInternalConfig config, AdLoadListener<MMBannerAd> listener) {
        super.load(config, listener);
        Activity activity = config.getBannerActivity();
        if (activity == null && mContext instanceof Activity) {
            activity = (Activity) mContext;
        }
        mPending = Math.max(1, config.adCount);
        mAds = new ArrayList<>();
        mLastError = null;
        int count = mPending;
        for (int i = 0; i < count; i++) {
            BannerListener bannerListener = new BannerListener();
            UnifiedBannerView bannerView = new UnifiedBannerView(activity, config.adPositionId, bannerListener);
            bannerListener.ad = new TencentBannerAd(mContext, bannerView, config);
            bannerListener.ad.setContainer(config.getBannerContainer());
            bannerView.loadAD();
        }
    }

    public void onBannerAnswered() {
        mPending--;
        if (mPending > 0) {
            return;
        }
        if (!mAds.isEmpty()) {
            trackDspLoad(mAds, null, null);
            notifyLoadSuccess(mAds);
        } else {
            trackDspLoad(null, String.valueOf(mLastError.getErrorCode()), mLastError.getErrorMsg());
            notifyLoadError(new MMAdError(mLastError.getErrorCode(), String.valueOf(mLastError.getErrorCode()), mLastError.getErrorMsg()));
        }
    }

    public class BannerListener implements UnifiedBannerADListener {
        public TencentBannerAd ad;

        @Override
        public void onADReceive() {
            MLog.d(TAG, "onADReceive");
            mAds.add(ad);
            onBannerAnswered();
        }

        @Override
        public void onNoAD(AdError error) {
            MLog.w(TAG, "onNoAD [" + error.getErrorCode() + "] " + error.getErrorMsg());
            mLastError = error;
            onBannerAnswered();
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
