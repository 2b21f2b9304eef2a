/*
 * Test helper: the stand-in ad server on a folder of replies, pointed to by the server setting,
 * and a way to let the library's background and main-thread work finish before asserting.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adserver.StandInAdServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AdWorld {
    public final StandInAdServer server;

    private AdWorld(StandInAdServer server) {
        this.server = server;
    }

    /**
     * Pairs of server path and reply, e.g. "config/union/v1/getmedconfig", "{...}".
     */
    public static AdWorld start(String... pathsAndReplies) throws Exception {
        File folder = Files.createTempDirectory("ad-server").toFile();
        for (int i = 0; i < pathsAndReplies.length; i += 2) {
            File file = new File(folder, pathsAndReplies[i] + ".json");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), pathsAndReplies[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        StandInAdServer server = new StandInAdServer(folder);
        server.start();
        System.setProperty("ad.server.url", server.baseUrl());
        return new AdWorld(server);
    }

    /**
     * Runs the background executor's queue and the main looper until both are quiet.
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            com.xiaomi.ad.common.util.c.f.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The tracked actions with the given name, after the pending work has finished.
     */
    public List<JSONObject> actions(String action) throws Exception {
        settle();
        List<JSONObject> found = new ArrayList<>();
        for (String body : server.tracked()) {
            JSONObject json = new JSONObject(body);
            if (action.equals(json.optString("action"))) {
                found.add(json);
            }
        }
        return found;
    }

    /**
     * "dsp action" of each tracked interaction action (those carrying isBid), oldest first.
     */
    public List<String> interactions() throws Exception {
        settle();
        List<String> names = new ArrayList<>();
        for (String body : server.tracked()) {
            JSONObject json = new JSONObject(body);
            if (json.has("isBid")) {
                names.add(json.getString("dsp") + " " + json.getString("action"));
            }
        }
        return names;
    }

    public void stop() {
        server.stop();
    }
}
