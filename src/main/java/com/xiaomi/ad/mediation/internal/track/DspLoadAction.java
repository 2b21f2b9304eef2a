/*
 * The tracking action of a load's outcome: adds "latency", "accountType", "adsCount" and
 * "dspAds", an array of {ecpm, isSelected} for the ads loaded.
 */
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DspLoadAction extends DspInfoAction {

    public DspLoadAction(JSONObject json) {
        super(json);
    }

    /**
     * A plain holder for one dspAds entry; dspAd copies its two fields into a fresh JSONObject.
     */
    public static class DspAd {
        public double ecpm;
        public boolean isSelected;
    }

    public static class Builder extends DspInfoAction.Builder {
        /**
         * Every dspAd call adds to this array and nothing clears it, so one builder's array holds
         * every ad given to it, in call order.
         */
        public final JSONArray dspAds = new JSONArray();

        public Builder(Context context) {
            super(context);
        }

        public Builder latency(long latency) {
            put("latency", latency);
            return this;
        }

        public Builder accountType(boolean accountType) {
            put("accountType", accountType);
            return this;
        }

        public Builder adsCount(int adsCount) {
            put("adsCount", adsCount);
            return this;
        }

        /**
         * Each call appends one object and puts the same array back under "dspAds". For example,
         * two calls with ecpm 12.5 selected and ecpm 8.0 not selected leave
         * [{ecpm:12.5,isSelected:true},{ecpm:8.0,isSelected:false}]. A NaN or infinite ecpm makes
         * put throw; that is logged, and the object is still appended without its fields.
         */
        public Builder dspAd(DspAd dspAd) {
            JSONObject ad = new JSONObject();
            try {
                ad.put("ecpm", dspAd.ecpm);
                ad.put("isSelected", dspAd.isSelected);
            } catch (JSONException e) {
                MLog.e("DspLoadAction", "Failed to put dspAd", e);
            }
            dspAds.put(ad);
            put("dspAds", dspAds);
            return this;
        }

        @Override
        public DspLoadAction build() {
            return new DspLoadAction(json);
        }
    }
}
