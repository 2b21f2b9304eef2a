/*
 * Loads Mimo template ads for AdAdapterRegistry's "mimo" / AD_TYPE_TEMPLATE entry. The Mimo SDK
 * answers one ad per TemplateAd, so load asks as many as the config's adCount (at least one) and
 * waits for all their answers. Each loaded ad is wrapped in a MimoTemplateAd with the same config,
 * which later gives it the template container to show in. The loaded ads are tracked and reach
 * the listener; when none loads, the last SDK error is tracked and reported.
 */
package com.xiaomi.ad.mediation.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.List;

import ad.mimo.MimoTemplateAd;
import app.ad.adapter.AdAdapter;

public class MiMoAdTemplateAdapter extends AdAdapter<MMTemplateAd> {
    public static final String TAG = "MiMoAdTemplateAdapter";

    /**
     * What the current load has gathered: the ads, how many SDK loads are still unanswered, and
     * the last SDK error.
     */
    public List<MMTemplateAd> mAds;
    public int mWaiting;
    public int mErrorCode;
    public String mErrorMessage;

    public MiMoAdTemplateAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMTemplateAd> listener) {
        super.load(config, listener);
        mAds = new ArrayList<MMTemplateAd>();
        mWaiting = Math.max(1, config.adCount);
        int count = mWaiting;
        for (int i = 0; i < count; i++) {
            final TemplateAd templateAd = new TemplateAd();
            templateAd.load(config.adPositionId, new TemplateAd.TemplateAdLoadListener() {
                @Override
                public void onAdLoaded() {
                    MLog.d(TAG, "onAdLoaded");
                    mAds.add(new MimoTemplateAd(templateAd, mContext, config));
                    onAnswer();
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    MLog.w(TAG, "onAdLoadFailed " + errorCode + " " + errorMsg);
                    mErrorCode = errorCode;
                    mErrorMessage = errorMsg;
                    onAnswer();
                }
            });
        }
    }

    public void onAnswer() {
        mWaiting--;
        if (mWaiting > 0) {
            return;
        }
        if (mAds.isEmpty()) {
            trackDspLoad(null, String.valueOf(mErrorCode), mErrorMessage);
            notifyLoadError(new MMAdError(mErrorCode, String.valueOf(mErrorCode), mErrorMessage));
            return;
        }
        trackDspLoad(mAds, null, null);
        notifyLoadSuccess(mAds);
    }
}
