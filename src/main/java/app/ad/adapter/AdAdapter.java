/*
 * Base for adapters that load a list of ads from one ad source and report the outcome to a load
 * listener. load records the listener, start time and config and tracks an inner request;
 * subclasses are then expected to report through notifyLoadSuccess or notifyLoadError, which run
 * the listener on an executor. The listener is cleared after its first callback, so only the first
 * result of a load reaches it. The tracking methods all read mConfig, so they need load to have
 * run first.
 */
package app.ad.adapter;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.DspWeight;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadable;
import com.xiaomi.ad.mediation.internal.track.DspInfoAction;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

import app.ad.adapter.core.TrackedAd;
import mediation.config.BlackListConfig;
import mediation.config.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AdAdapter<T extends TrackedAd> extends AdapterBase implements AdLoadable<T> {
    public static final String TAG = "MMAdAdapter";
    public AdInternalConfig mConfig;
    /**
     * Weights are cleared on every load, so they only ever describe the current request.
     */
    public List<DspWeight> mDspWeights = new ArrayList<>();
    public AdLoadListener<T> mLoadListener;
    public long mStartTime;

    @Override
    public abstract String getDspName();

    public AdAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    public void load(AdInternalConfig config, AdLoadListener<T> listener) {
        this.mLoadListener = listener;
        // Start time is the baseline for the latency reported by trackDspLoad.
        this.mStartTime = System.currentTimeMillis();
        // Config must be stored before trackInnerRequest, which reads its placement and tag
        // fields.
        this.mConfig = config;
        trackInnerRequest();
        this.mDspWeights.clear();
    }

    public void notifyLoadError(final MMAdError error) {
        // The callback is posted to the executor held in c.h instead of running on the caller's
        // thread.
        com.xiaomi.ad.common.util.c.h.execute(new Runnable() {
            @Override
            public void run() {
                MLog.d(AdAdapter.TAG, "notifyLoadError: " + (AdAdapter.this.mLoadListener == null));
                AdLoadListener<T> listener = AdAdapter.this.mLoadListener;
                if (listener != null) {
                    listener.onError(error);
                    // Clearing the listener after delivery makes a later success or error for the
                    // same load a no-op.
                    AdAdapter.this.mLoadListener = null;
                }
            }
        });
    }

    public void notifyLoadSuccess(final List<T> ads) {
        com.xiaomi.ad.common.util.c.h.execute(new Runnable() {
            @Override
            public void run() {
                MLog.d(AdAdapter.TAG, "notifyLoadSuccess: " + (AdAdapter.this.mLoadListener == null));
                AdLoadListener<T> listener = AdAdapter.this.mLoadListener;
                if (listener != null) {
                    listener.onLoaded(ads);
                    AdAdapter.this.mLoadListener = null;
                }
            }
        });
    }

    public void trackInnerRequest() {
        MLog.d(TAG, getClass().getSimpleName() + " Start track action: InnerRequest");
        DspInfoAction.Builder builder = new DspInfoAction.Builder(this.mContext);
        String channelId = com.xiaomi.ad.common.util.b.a(this.mContext);
        builder.dsp(getDspName()).placementid(this.mConfig.adPositionId).dcid(this.mConfig.dcid).channelId(channelId).extraParameters(this.mConfig.extraParameters).action("INNER_REQUEST").triggerId(this.mConfig.triggerId).tagId(this.mConfig.tagId);
        this.mTracker.trackAction(builder.build());
    }

    public void trackCached() {
        MLog.d(TAG, getClass().getSimpleName() + " Start track action: Cached");
        DspInfoAction.Builder builder = new DspInfoAction.Builder(this.mContext);
        builder.dsp(getDspName()).placementid(this.mConfig.adPositionId).dcid(this.mConfig.dcid).extraParameters(this.mConfig.extraParameters).action("CACHED").triggerId(this.mConfig.triggerId).tagId(this.mConfig.tagId);
        this.mTracker.trackAction(builder.build());
    }

    public void trackDspLoad(List<T> ads, String errorCode, String errorMsg) {
        MLog.d(TAG, "Start track action: DspLoad");
        DspLoadAction.Builder actionBuilder = new DspLoadAction.Builder(this.mContext);
        actionBuilder.latency(System.currentTimeMillis() - this.mStartTime).accountType(false).dsp(getDspName()).placementid(this.mConfig.adPositionId).dcid(this.mConfig.dcid).channelId(((MMAdConfig) this.mConfig).channelId).extraParameters(this.mConfig.extraParameters).action("DSP_LOAD").triggerId(this.mConfig.triggerId).tagId(this.mConfig.tagId);
        // With no ads and no error code nothing is tracked at all; with an error code the message
        // is added only if present.
        if (ads == null || ads.isEmpty()) {
            if (errorCode == null) {
                return;
            }
            actionBuilder.errorCode(errorCode);
            if (errorMsg != null) {
                actionBuilder.errorMessage(errorMsg);
            }
            this.mTracker.trackAction(actionBuilder.build());
            return;
        }
        for (T ad : ads) {
            if (ad != null) {
                DspLoadAction.DspAd dspAd = ad.generateTrackAd();
                if (dspAd != null) {
                    // Each reported ad carries the ad's weight as its ecpm; null ads and ads with
                    // no track record are skipped.
                    dspAd.ecpm = ad.getWeight();
                    actionBuilder.dspAd(dspAd);
                }
            }
        }
        // The count is the full list size, so it includes any null ads skipped above.
        actionBuilder.adsCount(ads.size());
        this.mTracker.trackAction(actionBuilder.build());
    }

    /**
     * Removes in place every element that matches any blacklist entry, so the list must support
     * iterator removal; nothing happens on a null list or missing blacklist config.
     */
    public void filterByBlackList(List<? extends AdFilter> filterables) {
        BlackListConfig blackListConfig;
        if (filterables == null || (blackListConfig = ConfigManager.getInstance().getBlackListConfig()) == null) {
            return;
        }
        for (String str : blackListConfig.blackList) {
            // A fresh iterator per entry means each entry rescans the remaining elements, costing
            // entries × elements match checks.
            Iterator<? extends AdFilter> iterator = filterables.iterator();
            while (iterator.hasNext()) {
                AdFilter filter = iterator.next();
                if (filter.matched(str)) {
                    iterator.remove();
                }
            }
        }
    }
}
