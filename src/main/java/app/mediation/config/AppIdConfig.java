/*
 * Holds the list of DSP name and app id pairs, plus the server code and config md5. It is built
 * either from a server reply or from the cache file, and written back by toCacheString in the same
 * comd5, code and data shape that fromCache reads. The getters give the app id of the first entry
 * with a given DSP name.
 */
package app.mediation.config;

import android.text.TextUtils;

import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.common.diagnosis.e_2;
import com.xiaomi.ad.common.diagnosis.f;
import com.xiaomi.ad.common.util.MLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DSP app ids returned by the config server and cached on disk.
 */
public class AppIdConfig {
    /**
     * -1 until a code is read; a cache or reply whose JSON fails to parse keeps it.
     */
    public int code = -1;
    public String message;
    public String configMd5;
    public List<DspAppId> dspAppIds = new ArrayList<>();

    /**
     * Returns null only for null content; malformed JSON still gives an empty config with code -1.
     * The message field is not part of the cache format.
     */
    public static AppIdConfig fromCache(String content) {
        AppIdConfig config = null;
        if (content != null) {
            try {
                config = new AppIdConfig();
                JSONObject resp = new JSONObject(content);
                config.code = resp.optInt("code");
                config.configMd5 = resp.optString("comd5");
                config.addDspAppIds(resp.optJSONArray("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    public static AppIdConfig parseResponse(String responseText) {
        if (responseText == null) {
            return null;
        }
        // Stays null if the text is not valid JSON, since the object is made only after parsing
        // succeeds.
        AppIdConfig appIdResponse = null;
        try {
            JSONObject response = new JSONObject(responseText);
            appIdResponse = new AppIdConfig();
            appIdResponse.code = response.optInt("code");
            appIdResponse.message = response.optString("message");
            // Only code 0 reads the md5 and entries; any other code gives an object with only the
            // code and message filled in.
            if (appIdResponse.code == 0) {
                appIdResponse.configMd5 = response.optString("comd5");
                JSONArray jsonArray = response.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        // Entries that are not JSON objects come back null from optJSONObject and
                        // addDspAppId skips them.
                        appIdResponse.addDspAppId(jsonArray.optJSONObject(i));
                    }
                } else {
                    f.a(e_2.a(DiagnosisStep.KEY_FAIL_WHEN_PARSE_RESPONSE_DATA_ARRAY_IS_EMPTY, String.valueOf(appIdResponse.code), appIdResponse.message));
                }
            }
        } catch (Exception e) {
            f.b(e_2.a(DiagnosisStep.KEY_EXCEPTION_WHEN_PARSE_RESPONSE, e));
            MLog.e("AppIdConfig", "Failed to convert from response", e);
        }

        return appIdResponse;
    }

    public final void addDspAppIds(JSONArray jsonArray) {
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // getJSONObject throws for an entry that is not an object; the catch skips
                    // that entry and the loop goes on.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DspAppId dspAppId = new DspAppId();
                    dspAppId.name = jsonObject.optString("name");
                    dspAppId.appId = jsonObject.optString("appid");
                    dspAppIds.add(dspAppId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void addDspAppId(JSONObject jsonObject) {
        if (jsonObject != null) {
            DspAppId dspAppId = new DspAppId();
            dspAppId.name = jsonObject.optString("name", "");
            dspAppId.appId = jsonObject.optString("appid", "");
            dspAppIds.add(dspAppId);
        }
    }

    /**
     * The first matching entry wins when a name repeats. A missing appid gives "" rather than
     * null, and callers that only check for null treat "" as an id.
     */
    public String getBytedanceAppId() {
        for (DspAppId dspAppId : dspAppIds) {
            if (TextUtils.equals(dspAppId.name, "bytedance")) {
                return dspAppId.appId;
            }
        }
        return null;
    }

    public String getJingdongAppId() {
        for (DspAppId dspAppId : dspAppIds) {
            if (TextUtils.equals(dspAppId.name, "jingdong")) {
                return dspAppId.appId;
            }
        }
        return null;
    }

    public String getTencentAppId() {
        for (DspAppId dspAppId : dspAppIds) {
            if (TextUtils.equals(dspAppId.name, "tencent")) {
                return dspAppId.appId;
            }
        }
        return null;
    }

    public String toCacheString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comd5", configMd5);
            jsonObject.put("code", code);
            jsonObject.put("data", toJsonArray());
        } catch (JSONException e) {
            MLog.e("AppIdConfig", "Failed to convert to cached file", e);
        }
        return jsonObject.toString();
    }

    /**
     * An empty list gives an empty array, so the cache always has a data key.
     */
    public final JSONArray toJsonArray() {
        JSONArray jsonArray = new JSONArray();
        if (!dspAppIds.isEmpty()) {
            for (DspAppId dspAppId : dspAppIds) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", dspAppId.name);
                    jsonObject.put("appid", dspAppId.appId);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return jsonArray;
    }

    public static class DspAppId {
        public String name;
        public String appId;
    }
}
