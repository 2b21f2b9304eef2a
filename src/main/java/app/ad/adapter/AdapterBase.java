/*
 * Base of every adapter: the context, the tag name it was created with (the factory passes the
 * registered app id) and a tracker for its actions. Subclasses name their ad source.
 */
package app.ad.adapter;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.track.MediationTracker;

public abstract class AdapterBase {
    public Context mContext;
    public String mTagName;
    public MediationTracker mTracker;

    public AdapterBase(Context context, String tagName) {
        this.mContext = context;
        this.mTagName = tagName;
        this.mTracker = new MediationTracker(context);
    }

    public abstract String getDspName();
}
