/*
 * Base for adapters whose ad network answers one ad per SDK request. load asks loadOne as many
 * times as the config's adCount (at least one), and the SDK listeners hand each answer to onAdLoaded
 * or onAdFailed. When every request has answered, the gathered ads are tracked, passed to
 * beforeNotify and reach the listener; when none loaded, the last SDK error is tracked with its code
 * and reported as an MMAdError carrying that code.
 */
package app.ad.adapter;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import app.ad.adapter.core.TrackedAd;

import java.util.ArrayList;
import java.util.List;

public abstract class BatchAdAdapter<T extends TrackedAd> extends AdAdapter<T> {
    /**
     * What the current load has gathered: the ads, how many SDK requests are still unanswered, and
     * the last SDK error.
     */
    public List<T> mAds;
    public int mPending;
    public int mErrorCode;
    public String mErrorMessage;

    public BatchAdAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    @Override
    public void load(AdInternalConfig config, AdLoadListener<T> listener) {
        super.load(config, listener);
        mAds = new ArrayList<T>();
        mErrorCode = 0;
        mErrorMessage = null;
        // The count is fixed before the loop, since an SDK may answer inside loadOne.
        mPending = Math.max(1, config.adCount);
        int count = mPending;
        for (int i = 0; i < count; i++) {
            loadOne(config);
        }
    }

    /**
     * Makes one SDK request whose listener ends in onAdLoaded or onAdFailed.
     */
    public abstract void loadOne(AdInternalConfig config);

    public void onAdLoaded(T ad) {
        mAds.add(ad);
        onAnswer();
    }

    public void onAdFailed(int code, String message) {
        mErrorCode = code;
        mErrorMessage = message;
        onAnswer();
    }

    public void onAnswer() {
        mPending--;
        if (mPending > 0) {
            return;
        }
        if (mAds.isEmpty()) {
            trackDspLoad(null, String.valueOf(mErrorCode), mErrorMessage);
            notifyLoadError(new MMAdError(mErrorCode, String.valueOf(mErrorCode), mErrorMessage));
            return;
        }
        trackDspLoad(mAds, null, null);
        beforeNotify(mAds);
        notifyLoadSuccess(mAds);
    }

    /**
     * Runs on a successful load between tracking and notifying; does nothing here.
     */
    public void beforeNotify(List<T> ads) {
    }
}
