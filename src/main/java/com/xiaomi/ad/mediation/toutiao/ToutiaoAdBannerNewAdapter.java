/*
 * Loads Toutiao express ads for the banner type. Asks the SDK with the ad slot AdSlotHelper builds
 * for the banner type, wraps each SDK ad in a ToutiaoBannerAd weighted by the price in its extra
 * info, tracks the load and hands the ads to the load listener. The wrapper sets its own SDK
 * listeners and renders when it is shown. An SDK failure is tracked with the SDK's code and
 * reported as an MMAdError carrying that code.
 */
package com.xiaomi.ad.mediation.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import ads.toutiao.adapter.AdSlotHelper;
import ads.toutiao.adapter.ToutiaoBannerAd;
import app.ad.adapter.AdAdapter;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdBannerNewAdapter extends AdAdapter<MMBannerAd> {
    public static final String TAG = "ToutiaoAdBannerNewAdapter";

    public ToutiaoAdBannerNewAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMBannerAd> listener) {
        super.load(config, listener);
        AdSlot adSlot = AdSlotHelper.buildAdSlot(mContext, config, "AD_TYPE_BANNER");
        TTAdSdk.getAdManager().createAdNative(mContext).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MLog.w(TAG, "onError [" + code + "] " + message);
                trackDspLoad(null, String.valueOf(code), message);
                notifyLoadError(new MMAdError(code, String.valueOf(code), message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                MLog.d(TAG, "onNativeExpressAdLoad " + list.size());
                List<MMBannerAd> ads = new ArrayList<>();
                for (TTNativeExpressAd expressAd : list) {
                    ToutiaoBannerAd ad = new ToutiaoBannerAd(expressAd, mContext, config);
                    ad.setWeight(AdSlotHelper.parsePrice(expressAd.getMediaExtraInfo()));
                    ads.add(ad);
                }
                trackDspLoad(ads, null, null);
                notifyLoadSuccess(ads);
            }
        });
    }
}
