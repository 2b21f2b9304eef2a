/*
 * A tracking action about one ad source: adds "dsp", "placementid", "dcid", "channelId",
 * "extraParameters", and an error's "errorCode" and "errorMessage" when one is given.
 */
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONObject;

public class DspInfoAction extends BaseAction {

    public DspInfoAction(JSONObject json) {
        super(json);
    }

    /**
     * Extends the base builder, so action, triggerId and tagId can be chained here too. Those
     * methods return BaseAction.Builder, though, so call them after the setters below or the chain
     * loses access to these methods.
     */
    public static class Builder extends BaseAction.Builder {
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dsp(String dsp) {
            put("dsp", dsp);
            return this;
        }

        public Builder placementid(String placementId) {
            put("placementid", placementId);
            return this;
        }

        public Builder dcid(String dcid) {
            put("dcid", dcid);
            return this;
        }

        public Builder channelId(String channelId) {
            put("channelId", channelId);
            return this;
        }

        public Builder extraParameters(String extraParameters) {
            put("extraParameters", extraParameters);
            return this;
        }

        /**
         * The code is stored as a string, so a numeric SDK code has to be turned into text first.
         * When no error is given, both error setters are skipped and their keys stay absent.
         */
        public Builder errorCode(String errorCode) {
            put("errorCode", errorCode);
            return this;
        }

        public Builder errorMessage(String errorMessage) {
            put("errorMessage", errorMessage);
            return this;
        }

        @Override
        public DspInfoAction build() {
            return new DspInfoAction(json);
        }
    }
}
