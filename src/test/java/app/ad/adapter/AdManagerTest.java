/*
 * Drives AdManager against a local ad server that AdWorld starts with a fixed mediation-config
 * reply. It then checks debug switching, config reloading and the enabled flag. The single init
 * call registers a listener whose success and failure callbacks both increment told, so told
 * counts how many times init reported, whatever the outcome. Each assertion that reads config or
 * listener state comes after AdWorld.settle, so queued background and main-thread work has already
 * run.
 */
package app.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mediation.config.ConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import support.AdWorld;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static final String MEDCONFIG = "config/union/v1/getmedconfig";
    private AdWorld world;
    /**
     * Incremented by either init callback. The final check expects exactly one report, even though
     * a config reload happens later.
     */
    private int told;

    @After
    public void stop() {
        world.stop();
    }

    @Test
    public void debugSwitchReloadsConfigAndKeepsFlags() throws Exception {
        world = AdWorld.start(MEDCONFIG, "{\"code\":0,\"comd5\":\"m1\",\"data\":[\"blocked\"]}");
        AdSdkOptions options = new AdSdkOptions();
        AdManager.init(RuntimeEnvironment.getApplication(), options, "app1", new IMediationConfigInitListener() {
            public void onSuccess() {
                told++;
            }

            public void onFailed(int errorCode) {
                told++;
            }
        });
        AdWorld.settle();

        AdManager.setDebugMode(true);
        MLog.d("DebugProbe", "on");
        AdManager.setDebugMode(false);
        MLog.d("DebugProbe", "off");
        // Only the message logged while debug mode was on may reach the log. A count of one
        // therefore shows that turning debug off makes MLog.d quiet again, and after the switch
        // options.debug reads false.
        assertEquals(1, ShadowLog.getLogsForTag("DebugProbe").size());
        assertFalse(options.debug);

        // Overwrites the reply file on disk, so the reload triggered next fetches md5 m2 instead
        // of m1.
        Files.write(new File(world.server.folder, MEDCONFIG + ".json").toPath(),
                "{\"code\":0,\"comd5\":\"m2\",\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        AdManager.updateDebugState(true);
        // Right after updateDebugState the held config is already null, before the new fetch has
        // completed. settle then lets the reload finish.
        assertNull(ConfigManager.getInstance().getConfig());
        AdWorld.settle();
        assertEquals("m2", ConfigManager.getInstance().getConfig().md5);
        // The reload leaves options.enabled true and does not call the init listener a second
        // time, so told stays at one.
        assertTrue(options.enabled);
        assertEquals(1, told);

        AdManager.setEnabled(false);
        assertFalse(AdManager.isEnabled());
        AdManager.setEnabled(true);
        assertTrue(AdManager.isEnabled());
        AdSdkOptions other = new AdSdkOptions();
        // setConfig swaps in the options object itself: getConfig returns that same instance, not
        // a copy.
        AdManager.setConfig(other);
        assertSame(other, AdManager.getConfig());
    }
}
