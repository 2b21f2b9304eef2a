/*
 * Loads a Toutiao splash and shows it in the config's splash container. The load is tracked and
 * reported to the load listener; a cancelled load is not shown. The splash's show is tracked as a
 * view, its click as CLICK and its skip or time-over as CLOSE, and each reaches the interaction
 * listener.
 */
package com.xiaomi.ad.mediation.toutiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;

import ads.toutiao.adapter.AdSlotHelper;
import app.ad.adapter.LoadAndShowAdapter;

/**
 * The three SDK interaction callbacks wired below each check interactionListener for null, so a
 * caller that passes none still gets the tracking calls.
 */
public class ToutiaoAdSplashAdapter extends LoadAndShowAdapter {
    public static final String TAG = "ToutiaoAdSplashAdapter";

    public ToutiaoAdSplashAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public <T extends AdLoadAndShowInteractionListener> void loadAndShow(AdInternalConfig config, AdLoadAndShowListener loadListener, final T interactionListener) {
        // The base is called before the SDK request, so the base notify and track methods that the
        // SDK callbacks below use come after it.
        super.loadAndShow(config, loadListener, interactionListener);
        // The cast requires the internal config to be an MMAdConfig; any other AdInternalConfig
        // throws ClassCastException here before the SDK is asked. The container is read now and
        // captured for the load callback.
        final ViewGroup container = ((MMAdConfig) config).getSplashContainer();
        AdSlot adSlot = AdSlotHelper.buildAdSlot(mContext, config, "AD_TYPE_SPLASH");
        TTAdSdk.getAdManager().createAdNative(mContext).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                MLog.w(TAG, "onError [" + code + "] " + message);
                // A failed load is tracked with the SDK code as a string and reported with both
                // the int and the string code. No listener is attached on this path, so no show,
                // click or close follows.
                trackDspLoad(String.valueOf(code), message);
                notifyLoadError(new MMAdError(code, String.valueOf(code), message));
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                MLog.d(TAG, "onSplashAdLoad");
                // Success is tracked and notified before the cancel check below, so a cancelled
                // load is still counted as loaded and only the showing is skipped.
                trackDspLoad(null, null);
                notifyLoadSuccess();
                // A load cancelled by the caller is not shown.
                if (mIsCancel) {
                    return;
                }
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        trackInteraction("CLICK");
                        if (interactionListener != null) {
                            interactionListener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        trackView();
                        if (interactionListener != null) {
                            interactionListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over both go through onSplashDismissed, so either one
                        // tracks CLOSE and calls onAdDismissed.
                        onSplashDismissed(interactionListener);
                    }

                    @Override
                    public void onAdTimeOver() {
                        onSplashDismissed(interactionListener);
                    }
                });
                // The listener is attached before the splash view is added. The config must carry
                // a splash container, since container is dereferenced here.
                container.addView(ttSplashAd.getSplashView());
            }
        });
    }

    /**
     * CLOSE is tracked before the listener is told; with a null listener only the tracking
     * happens.
     */
    public void onSplashDismissed(AdLoadAndShowInteractionListener interactionListener) {
        trackInteraction("CLOSE");
        if (interactionListener != null) {
            interactionListener.onAdDismissed();
        }
    }
}
