/*
 * Base for adapters that load and show an ad in one step and report the outcome to a load
 * listener. loadAndShow records the listener, start time and config and tracks an inner request;
 * the tracking methods after it all read mConfig, so they need loadAndShow to have run first.
 * Unlike the list-loading adapter, its notify methods call the listener directly on the caller's
 * thread, again only once per load. Load reports always describe a single selected ad.
 */
package app.ad.adapter;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowable;
import com.xiaomi.ad.mediation.internal.track.DspInfoAction;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;
import com.xiaomi.ad.mediation.internal.track.InteractionAction;

import mediation.config.BlackListConfig;
import mediation.config.ConfigManager;

import java.util.Iterator;
import java.util.List;

public abstract class LoadAndShowAdapter extends AdapterBase implements AdLoadAndShowable {
    public static final String TAG = "MMAdLoadAndShowAdapter";
    public AdInternalConfig mConfig;
    public AdLoadAndShowListener mLoadListener;
    /**
     * Only setCancel writes this flag in this class.
     */
    public boolean mIsCancel = false;
    public long mStartTime;

    @Override
    public abstract String getDspName();

    public LoadAndShowAdapter(Context context, String tagName) {
        super(context, tagName);
    }

    public <T extends AdLoadAndShowInteractionListener> void loadAndShow(AdInternalConfig config, AdLoadAndShowListener loadListener, T interactionListener) {
        this.mLoadListener = loadListener;
        this.mStartTime = System.currentTimeMillis();
        // Config must be stored before trackInnerRequest, which reads its placement and tag
        // fields.
        this.mConfig = config;
        trackInnerRequest();
    }

    public void setCancel(boolean isCancel) {
        this.mIsCancel = isCancel;
    }

    public void destroy() {
        MLog.d(TAG, "destroy");
    }

    public void notifyLoadError(MMAdError error) {
        if (this.mLoadListener != null) {
            this.mLoadListener.onError(error);
            // The listener is cleared after one callback, so a later success or error for the same
            // load is ignored.
            this.mLoadListener = null;
        }
    }

    public void notifyLoadSuccess() {
        if (this.mLoadListener != null) {
            this.mLoadListener.onLoaded();
            this.mLoadListener = null;
        }
    }

    public void trackInnerRequest() {
        MLog.d(TAG, "Start track action: InnerRequest");
        DspInfoAction.Builder builder = new DspInfoAction.Builder(this.mContext);
        String channelId = com.xiaomi.ad.common.util.b.a(this.mContext);
        builder.dsp(getDspName()).placementid(this.mConfig.adPositionId).dcid(this.mConfig.dcid).channelId(channelId).extraParameters(this.mConfig.extraParameters).action("INNER_REQUEST").triggerId(this.mConfig.triggerId).tagId(this.mConfig.tagId);
        this.mTracker.trackAction(builder.build());
    }

    public void trackDspLoad(String errorCode, String errorMsg) {
        MLog.d(TAG, "Start track action: DspLoad");
        DspLoadAction.Builder actionBuilder = new DspLoadAction.Builder(this.mContext);
        // Every load report claims one ad and carries one ad built by generateDspAd, whether or
        // not an error is attached.
        actionBuilder.latency(System.currentTimeMillis() - this.mStartTime).accountType(false).adsCount(1).dspAd(generateDspAd()).dsp(getDspName()).placementid(this.mConfig.adPositionId).dcid(this.mConfig.dcid).channelId(((MMAdConfig) this.mConfig).channelId).extraParameters(this.mConfig.extraParameters).action("DSP_LOAD").triggerId(this.mConfig.triggerId).tagId(this.mConfig.tagId);
        // When h.a accepts the error code the report goes out without error fields; otherwise the
        // code is attached and the message only when h.b accepts it.
        if (com.xiaomi.ad.common.util.h.a(errorCode)) {
            this.mTracker.trackAction(actionBuilder.build());
            return;
        }
        actionBuilder.errorCode(errorCode);
        if (com.xiaomi.ad.common.util.h.b(errorMsg)) {
            actionBuilder.errorMessage(errorMsg);
        }
        this.mTracker.trackAction(actionBuilder.build());
    }

    public void trackInteraction(String action) {
        MLog.d(TAG, "Start track action: " + action);
        InteractionAction.Builder actionBuilder = new InteractionAction.Builder(this.mContext);
        // Interaction reports use the caller's action name and always mark the request as not bid
        // and not a test account.
        actionBuilder.isBid(0).isTestAccount(false).dsp(getDspName()).placementid(this.mConfig.adPositionId).dcid(this.mConfig.dcid).channelId(((MMAdConfig) this.mConfig).channelId).extraParameters(this.mConfig.extraParameters).action(action).tagId(this.mConfig.tagId).triggerId(this.mConfig.triggerId);
        this.mTracker.trackAction(actionBuilder.build());
    }

    public void trackView() {
        MLog.d(TAG, "Start track action: VIEW_MEDIA");
        InteractionAction.Builder actionBuilder = new InteractionAction.Builder(this.mContext);
        // View reports add the host app's package name, which interaction reports do not carry.
        actionBuilder.isBid(0).isTestAccount(false).packageName(this.mContext.getPackageName()).dsp(getDspName()).placementid(this.mConfig.adPositionId).dcid(this.mConfig.dcid).channelId(((MMAdConfig) this.mConfig).channelId).extraParameters(this.mConfig.extraParameters).action("VIEW_MEDIA").tagId(this.mConfig.tagId).triggerId(this.mConfig.triggerId);
        this.mTracker.trackAction(actionBuilder.build());
    }

    public DspLoadAction.DspAd generateDspAd() {
        DspLoadAction.DspAd dspAd = new DspLoadAction.DspAd();
        // Marked selected because this adapter always produces the one ad that is shown.
        dspAd.isSelected = true;
        return dspAd;
    }

    /**
     * Removes in place every element that matches any blacklist entry; nothing happens on a null
     * list or missing blacklist config.
     */
    public void filterByBlackList(List<? extends AdFilter> filterables) {
        BlackListConfig blackListConfig;
        if (filterables == null || (blackListConfig = ConfigManager.getInstance().getBlackListConfig()) == null) {
            return;
        }
        for (String str : blackListConfig.blackList) {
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
