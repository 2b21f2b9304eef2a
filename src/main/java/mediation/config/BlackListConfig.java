/*
 * The mediation config the server gives: its md5 and the black list of words that drop a feed ad.
 * parse reads a reply of the shape {"code":0,"comd5":"...","data":["word", ...]}; only code 0
 * reads the md5 and the list.
 */
package mediation.config;

import com.xiaomi.ad.common.util.MLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BlackListConfig {
    public int code = -1;
    public String md5;
    public List<String> blackList = new ArrayList<>();

    /**
     * Null for a null or non-JSON reply.
     */
    public static BlackListConfig parse(String responseText) {
        if (responseText == null) {
            return null;
        }
        BlackListConfig config = null;
        try {
            JSONObject response = new JSONObject(responseText);
            config = new BlackListConfig();
            config.code = response.optInt("code");
            if (config.code == 0) {
                config.md5 = response.optString("comd5");
                JSONArray jsonArray = response.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        config.blackList.add(jsonArray.optString(i));
                    }
                }
            }
        } catch (Exception e) {
            MLog.e("BlackListConfig", "Failed to convert from response", e);
        }
        return config;
    }
}
