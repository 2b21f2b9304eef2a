/*
 * The tracking action of what happens to an ad (view, click, close, video, download, ...): adds
 * "isBid", "isTestAccount" and "packageName".
 */
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONObject;

public class InteractionAction extends DspInfoAction {

    public InteractionAction(JSONObject json) {
        super(json);
    }

    public static class Builder extends DspInfoAction.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * isBid is an int, so it is written as a JSON number such as 1 or 0, while isTestAccount
         * is written as JSON true or false.
         */
        public Builder isBid(int isBid) {
            put("isBid", isBid);
            return this;
        }

        public Builder isTestAccount(boolean isTestAccount) {
            put("isTestAccount", isTestAccount);
            return this;
        }

        public Builder packageName(String packageName) {
            put("packageName", packageName);
            return this;
        }

        @Override
        public InteractionAction build() {
            return new InteractionAction(json);
        }
    }
}
