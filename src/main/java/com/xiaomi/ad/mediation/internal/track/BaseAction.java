/*
 * A tracking action: the JSON object of what its builder was given ("action", "triggerId",
 * "tagId" here; the sub-builders add their own keys). MediationTracker sends toJson().
 */
package com.xiaomi.ad.mediation.internal.track;

import com.xiaomi.ad.common.util.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAction {
    /**
     * This is the same object the builder filled, not a copy. Keys put on the builder after
     * build() therefore also appear in this action and in what toJson() returns.
     */
    public final JSONObject json;

    public BaseAction(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        public final JSONObject json = new JSONObject();

        public Builder action(String action) {
            put("action", action);
            return this;
        }

        public Builder triggerId(String triggerId) {
            put("triggerId", triggerId);
            return this;
        }

        public Builder tagId(String tagId) {
            put("tagId", tagId);
            return this;
        }

        public BaseAction build() {
            return new BaseAction(json);
        }

        /**
         * A JSONException from put is logged and swallowed, so a bad value only leaves its key out
         * and the chain carries on. A second put with the same key overwrites the first value.
         */
        public void put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                MLog.e("BaseAction", "Failed to put " + key, e);
            }
        }
    }
}
