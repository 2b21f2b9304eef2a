/*
 * Common base of the mediation ad types: the context and config the ad was loaded with, its
 * weight, the record a load report carries for it, tracking of what happens to it, and the
 * download state that feed and draw-express ads share.
 */
package app.ad.adapter.core;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;
import com.xiaomi.ad.mediation.internal.track.InteractionAction;
import com.xiaomi.ad.mediation.internal.track.MediationTracker;

public abstract class TrackedAd {
    public static final String TAG = "TrackedAd";
    public Context mContext;
    public AdInternalConfig mConfig;
    public MediationTracker mTracker;
    public double mWeight;
    /**
     * Set while a download runs; the wrappers clear it when they track DOWNLOAD_SUCCESS.
     */
    public boolean mDownloading;
    /**
     * Set by setDownLoadState when a download finishes; INSTALL_SUCCESS is tracked only while set.
     */
    public boolean mDownloadFinished;

    public TrackedAd(Context context, AdInternalConfig config) {
        this.mContext = context;
        this.mConfig = config;
        this.mTracker = new MediationTracker(context);
    }

    public abstract String getDspName();

    public DspLoadAction.DspAd generateTrackAd() {
        return new DspLoadAction.DspAd();
    }

    public double getWeight() {
        return mWeight;
    }

    public void setWeight(double weight) {
        this.mWeight = weight;
    }

    public void trackInteraction(String action) {
        MLog.d(TAG, "Start track action: " + action);
        InteractionAction.Builder actionBuilder = new InteractionAction.Builder(this.mContext);
        actionBuilder.isBid(0).isTestAccount(false).dsp(getDspName()).placementid(this.mConfig.adPositionId).dcid(this.mConfig.dcid).channelId(((MMAdConfig) this.mConfig).channelId).extraParameters(this.mConfig.extraParameters).action(action).tagId(this.mConfig.tagId).triggerId(this.mConfig.triggerId);
        this.mTracker.trackAction(actionBuilder.build());
    }

    public void trackErrorAction(String action, int errorCode, String errorMessage) {
        MLog.d(TAG, "Start track action: " + action);
        InteractionAction.Builder actionBuilder = new InteractionAction.Builder(this.mContext);
        actionBuilder.isBid(0).isTestAccount(false).errorCode(String.valueOf(errorCode)).errorMessage(errorMessage).dsp(getDspName()).placementid(this.mConfig.adPositionId).dcid(this.mConfig.dcid).channelId(((MMAdConfig) this.mConfig).channelId).extraParameters(this.mConfig.extraParameters).action(action).tagId(this.mConfig.tagId).triggerId(this.mConfig.triggerId);
        this.mTracker.trackAction(actionBuilder.build());
    }

    public void setDownLoadState() {
        this.mDownloadFinished = true;
    }

    public void resetDownState() {
        this.mDownloading = false;
        this.mDownloadFinished = false;
    }
}
