/*
 * Loads Mimo template ads for AdAdapterRegistry's "mimo" / AD_TYPE_TEMPLATE entry. The Mimo SDK
 * answers one ad per TemplateAd, so BatchAdAdapter has loadOne make one per ad asked for and
 * waits for all their answers. Each loaded ad is wrapped in a MimoTemplateAd with the same config,
 * which later gives it the template container to show in. The loaded ads are tracked and reach
 * the listener; when none loads, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.mimo.MimoTemplateAd;
import app.ad.adapter.BatchAdAdapter;

public class MiMoAdTemplateAdapter extends BatchAdAdapter<MMTemplateAd> {
    public static final String TAG = "MiMoAdTemplateAdapter";

    public MiMoAdTemplateAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void loadOne(final AdInternalConfig config) {
        final TemplateAd templateAd = new TemplateAd();
        templateAd.load(config.adPositionId, new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoaded() {
                MLog.d(TAG, "onAdLoaded");
                // Qualified: the listener's own onAdLoaded hides the adapter's.
                MiMoAdTemplateAdapter.this.onAdLoaded(new MimoTemplateAd(templateAd, mContext, config));
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                MLog.w(TAG, "onAdLoadFailed " + errorCode + " " + errorMsg);
                onAdFailed(errorCode, errorMsg);
            }
        });
    }
}
