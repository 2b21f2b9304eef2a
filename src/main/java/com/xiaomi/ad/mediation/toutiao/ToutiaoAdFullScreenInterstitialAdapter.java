/*
 * Loads Toutiao interstitial express ads for the full-screen interstitial type. Asks the SDK with
 * the ad slot AdSlotHelper builds for that type, hands each SDK ad to a ToutiaoInterstitialAd
 * through setInsertAd, weighted by the price in its extra info, and wires the ad's show, click,
 * dismissal and render failure to the wrapper, each with a tracking event. The load is tracked and
 * the ads go to the load listener. An SDK failure is tracked with the SDK's code and reported as
 * an MMAdError carrying that code.
 */
package com.xiaomi.ad.mediation.toutiao;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ads.toutiao.adapter.AdSlotHelper;
import ads.toutiao.adapter.ToutiaoInterstitialAd;
import app.ad.adapter.AdAdapter;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdFullScreenInterstitialAdapter extends AdAdapter<MMInterstitialAd> {
    public static final String TAG = "ToutiaoAdFullScreenInterstitialAdapter";

    public ToutiaoAdFullScreenInterstitialAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMInterstitialAd> listener) {
        super.load(config, listener);
        AdSlot adSlot = AdSlotHelper.buildAdSlot(mContext, config, "AD_TYPE_FULL_SCREEN_INTERSTITIAL");
        TTAdSdk.getAdManager().createAdNative(mContext).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MLog.w(TAG, "onError [" + code + "] " + message);
                trackDspLoad(null, String.valueOf(code), message);
                notifyLoadError(new MMAdError(code, String.valueOf(code), message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                MLog.d(TAG, "onNativeExpressAdLoad " + list.size());
                List<MMInterstitialAd> ads = new ArrayList<>();
                for (TTNativeExpressAd expressAd : list) {
                    final ToutiaoInterstitialAd ad = new ToutiaoInterstitialAd(mContext, config);
                    ad.setInsertAd(expressAd);
                    ad.setWeight(AdSlotHelper.parsePrice(expressAd.getMediaExtraInfo()));
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            ad.handleAdClicked();
                            ad.trackInteraction("CLICK");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            ad.onAdShow();
                            ad.trackInteraction("VIEW");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            MLog.w(TAG, "onRenderFail [" + code + "] " + msg);
                            ad.notifyAdShowFailed(code, msg);
                            ad.trackInteraction("RENDER_FAIL");
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            MLog.d(TAG, "onRenderSuccess");
                        }

                        @Override
                        public void onAdDismiss() {
                            ad.handleAdDismissed();
                            ad.trackInteraction("CLOSE");
                        }
                    });
                    ads.add(ad);
                }
                trackDspLoad(ads, null, null);
                notifyLoadSuccess(ads);
            }
        });
    }
}
