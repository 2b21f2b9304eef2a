/*
 * Sends tracking actions to the ad server: each action is logged, then its JSON is POSTed on the
 * background executor to the server's tracking path.
 */
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import com.xiaomi.ad.common.network.f;
import com.xiaomi.ad.common.util.MLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MediationTracker {
    public static final String TAG = "MediationTracker";
    public static final String TRACK_PATH = "track/v1/action";
    public Context mContext;

    public MediationTracker(Context context) {
        this.mContext = context;
    }

    public void trackAction(final BaseAction action) {
        // The JSON is turned into a string on the calling thread before the Runnable is handed
        // off, so later changes to the action's JSON don't change what is sent.
        final String body = action.toJson().toString();
        MLog.d(TAG, "trackAction: " + body);
        // The request happens only inside this Runnable, and any failure there is only logged, so
        // the caller never learns whether the POST succeeded.
        com.xiaomi.ad.common.util.c.f.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(f.a(TRACK_PATH)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // Reading the response code waits for the server's answer; the response body
                    // is never read.
                    MLog.d(TAG, "trackAction response: " + connection.getResponseCode());
                } catch (Exception e) {
                    MLog.e(TAG, "Failed to track action", e);
                } finally {
                    // connection is still null if building the URL or opening the connection
                    // failed, hence the check.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
