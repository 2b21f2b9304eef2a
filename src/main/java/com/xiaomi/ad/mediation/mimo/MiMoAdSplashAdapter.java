/*
 * Shows Mimo splash ads for AdAdapterRegistry's "mimo" / AD_TYPE_SPLASH entry. loadAndShow hands
 * the config's splash container and position id to the SDK's SplashAd. A load is tracked and
 * reported to the load listener, an SDK error likewise; a load that arrives after setCancel(true)
 * destroys the splash, so nothing is shown. Show, click and dismissal are tracked and passed to
 * the interaction listener.
 */
package com.xiaomi.ad.mediation.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;

import app.ad.adapter.LoadAndShowAdapter;

public class MiMoAdSplashAdapter extends LoadAndShowAdapter {
    public static final String TAG = "MiMoAdSplashAdapter";

    public SplashAd mSplashAd;

    public MiMoAdSplashAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public <T extends AdLoadAndShowInteractionListener> void loadAndShow(AdInternalConfig config, AdLoadAndShowListener loadListener, final T interactionListener) {
        super.loadAndShow(config, loadListener, interactionListener);
        mSplashAd = new SplashAd();
        mSplashAd.loadAndShow(((MMAdConfig) config).getSplashContainer(), config.adPositionId, new SplashAd.SplashAdListener() {
            @Override
            public void onAdLoaded() {
                MLog.d(TAG, "onAdLoaded");
                trackDspLoad(null, null);
                notifyLoadSuccess();
                if (mIsCancel) {
                    // The caller gave up on this splash: it is dropped before the SDK shows it.
                    MLog.d(TAG, "cancelled, splash not shown");
                    mSplashAd.destroy();
                }
            }

            @Override
            public void onAdLoadFailed(int errorCode, String message) {
                MLog.w(TAG, "onAdLoadFailed " + errorCode + " " + message);
                trackDspLoad(String.valueOf(errorCode), message);
                notifyLoadError(new MMAdError(errorCode, String.valueOf(errorCode), message));
            }

            @Override
            public void onAdShow() {
                MLog.d(TAG, "onAdShow");
                trackView();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                MLog.d(TAG, "onAdClick");
                trackInteraction("CLICK");
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onAdDismissed() {
                MLog.d(TAG, "onAdDismissed");
                trackInteraction("CLOSE");
                if (interactionListener != null) {
                    interactionListener.onAdDismissed();
                }
            }
        });
    }
}
