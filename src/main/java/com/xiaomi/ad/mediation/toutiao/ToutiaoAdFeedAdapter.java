/*
 * Loads Toutiao feed ads. Asks the SDK with the ad slot AdSlotHelper builds for the feed type,
 * wraps each SDK ad in a ToutiaoFeedAd weighted by the price in its extra info, tracks the load,
 * drops the ads the black list names and hands the rest to the load listener. The wrapper binds
 * its own SDK listeners when the caller registers its views. An SDK failure is tracked with the
 * SDK's code and reported as an MMAdError carrying that code.
 */
package com.xiaomi.ad.mediation.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import ads.toutiao.adapter.AdSlotHelper;
import ads.toutiao.adapter.ToutiaoFeedAd;
import app.ad.adapter.AdAdapter;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdFeedAdapter extends AdAdapter<MMFeedAd> {
    public static final String TAG = "ToutiaoAdFeedAdapter";

    public ToutiaoAdFeedAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMFeedAd> listener) {
        super.load(config, listener);
        AdSlot adSlot = AdSlotHelper.buildAdSlot(mContext, config, "AD_TYPE_FEED");
        TTAdSdk.getAdManager().createAdNative(mContext).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                MLog.w(TAG, "onError [" + code + "] " + message);
                trackDspLoad(null, String.valueOf(code), message);
                notifyLoadError(new MMAdError(code, String.valueOf(code), message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                MLog.d(TAG, "onFeedAdLoad " + list.size());
                List<MMFeedAd> ads = new ArrayList<>();
                for (TTFeedAd ttFeedAd : list) {
                    ToutiaoFeedAd ad = new ToutiaoFeedAd(ttFeedAd, mContext, config);
                    ad.setWeight(AdSlotHelper.parsePrice(ttFeedAd.getMediaExtraInfo()));
                    ads.add(ad);
                }
                trackDspLoad(ads, null, null);
                filterByBlackList(ads);
                notifyLoadSuccess(ads);
            }
        });
    }
}
