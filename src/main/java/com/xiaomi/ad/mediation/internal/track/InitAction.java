/*
 * The tracking action of an ad network's SDK start; it carries the ad-source keys only.
 */
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONObject;

public class InitAction extends DspInfoAction {

    public InitAction(JSONObject json) {
        super(json);
    }

    public static class Builder extends DspInfoAction.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public InitAction build() {
            return new InitAction(json);
        }
    }
}
