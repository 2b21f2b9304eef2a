/*
 * Loads Tencent native ads for the feed type. Asks the SDK's NativeUnifiedAD for the config's count
 * at the config's position id, wraps each SDK ad in a TencentFeedAd, tracks the load, drops the ads
 * the black list names and hands the rest to the load listener. An SDK failure is tracked with the
 * SDK's code and reported as an MMAdError carrying that code.
 */
package com.xiaomi.ad.mediation.tencent;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import ad.mediation.tencent.TencentFeedAd;
import app.ad.adapter.AdAdapter;

import java.util.ArrayList;
import java.util.List;

public class TencentAdFeedAdapter extends AdAdapter<MMFeedAd> {
    public static final String TAG = "TencentAdFeedAdapter";

    public TencentAdFeedAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMFeedAd> listener) {
        super.load(config, listener);
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(mContext, config.adPositionId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                MLog.d(TAG, "onADLoaded " + list.size());
                List<MMFeedAd> ads = new ArrayList<>();
                for (NativeUnifiedADData data : list) {
                    ads.add(new TencentFeedAd(data, mContext, config));
                }
                trackDspLoad(ads, null, null);
                filterByBlackList(ads);
                notifyLoadSuccess(ads);
            }

            @Override
            public void onNoAD(AdError error) {
                MLog.w(TAG, "onNoAD [" + error.getErrorCode() + "] " + error.getErrorMsg());
                trackDspLoad(null, String.valueOf(error.getErrorCode()), error.getErrorMsg());
                notifyLoadError(new MMAdError(error.getErrorCode(), String.valueOf(error.getErrorCode()), error.getErrorMsg()));
            }
        });
        nativeUnifiedAD.loadData(config.adCount);
    }
}
