/*
 * Loads a Tencent splash and shows it in the config's splash container. The load is tracked and
 * reported to the load listener; a cancelled load is not shown. The splash's show is tracked as a
 * view, its click and dismissal as CLICK and CLOSE, and each reaches the interaction listener.
 */
package com.xiaomi.ad.mediation.tencent;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;

import app.ad.adapter.LoadAndShowAdapter;

public class TencentAdSplashAdapter extends LoadAndShowAdapter {
    public static final String TAG = "TencentAdSplashAdapter";
    public SplashAD mSplashAD;

    public TencentAdSplashAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public <T extends AdLoadAndShowInteractionListener> void loadAndShow(AdInternalConfig config, AdLoadAndShowListener loadListener, final T interactionListener) {
        super.loadAndShow(config, loadListener, interactionListener);
        final ViewGroup container = ((MMAdConfig) config).getSplashContainer();
        mSplashAD = new SplashAD(mContext, config.adPositionId, new SplashADListener() {
            @Override
            public void onADLoaded() {
                MLog.d(TAG, "onADLoaded");
                trackDspLoad(null, null);
                notifyLoadSuccess();
                // A load cancelled by the caller is not shown.
                if (!mIsCancel) {
                    mSplashAD.showAd(container);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                MLog.w(TAG, "onNoAD [" + error.getErrorCode() + "] " + error.getErrorMsg());
                trackDspLoad(String.valueOf(error.getErrorCode()), error.getErrorMsg());
                notifyLoadError(new MMAdError(error.getErrorCode(), String.valueOf(error.getErrorCode()), error.getErrorMsg()));
            }

            @Override
            public void onADPresent() {
                trackView();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                trackInteraction("CLICK");
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onADDismissed() {
                trackInteraction("CLOSE");
                if (interactionListener != null) {
                    interactionListener.onAdDismissed();
                }
            }
        });
        mSplashAD.fetchAdOnly();
    }
}
