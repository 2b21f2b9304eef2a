/*
 * Tests how MediationSdkManager fetches per-network app ids from the initconfig endpoint and
 * starts GDTAdSdk, JadYunSdk and TTAdSdk with them. It also checks that the reply is cached on
 * disk and that the cache is used when the server returns nothing. Before each test, reset clears
 * the singletons, the static SDK fields and the cache file, so no state leaks between tests in the
 * same JVM. start launches a fresh server and rebuilds the manager, then waits through
 * AdWorld.settle. The completion callback records the three SDK values as one string in calls, and
 * inits reads back the INIT actions the server tracked.
 */
package app.mediation.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jd.ad.sdk.JadYunSdk;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xiaomi.ad.common.util.c;
import com.xiaomi.ad.mediation.internal.loader.TaskCreateInterceptor;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;

import ad.mediation.adapter.AdAdapterRegistry;
import app.ad.adapter.AdManager;
import app.ad.adapter.AdapterFactory;
import mediation.config.ConfigManager;
import mediation.config.MediationConfigRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.AdWorld;

@RunWith(RobolectricTestRunner.class)
public class MediationSdkManagerTest {
    private static final String INITCONFIG = "config/union/v1/initconfig";
    /**
     * Three entries carrying app ids t1, j1 and b1. comd5 c1 is the md5 the cache checks later
     * expect.
     */
    private static final String IDS = "{\"code\":0,\"comd5\":\"c1\",\"data\":[{\"name\":\"tencent\",\"appid\":\"t1\"},"
            + "{\"name\":\"jingdong\",\"appid\":\"j1\"},{\"name\":\"bytedance\",\"appid\":\"b1\"}]}";
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private AdWorld world;

    @Before
    public void reset() {
        // Static fields survive from one test to the next, so every one the tests read is reset
        // here. Deleting the cache file stops a cached reply from an earlier test from feeding
        // this one.
        MediationSdkManager.instance = null;
        MediationSdkManager.personalizedAdsEnabled = true;
        AdapterFactory.instance = null;
        AdAdapterRegistry.instance = null;
        GDTAdSdk.appId = null;
        JadYunSdk.appId = null;
        TTAdSdk.config = null;
        TTAdSdk.initSuccess = false;
        cacheFile().delete();
    }

    @After
    public void stop() {
        if (world != null) {
            world.stop();
        }
    }

    private File cacheFile() {
        return com.xiaomi.ad.common.util.a.a(context, "mi_mediation_sdk_files", "dspapi_config.json");
    }

    /**
     * Stops any running server first, because a test may call start twice. Called with no
     * arguments, it gives a server with no reply files, which the cache-fallback test relies on.
     */
    private MediationSdkManager start(String... replies) throws Exception {
        stop();
        world = AdWorld.start(replies);
        MediationSdkManager.instance = null;
        MediationSdkManager.init(context);
        MediationSdkManager.getInstance().initialize("pl1", new MIMOAdSdkConfig(),
                () -> calls.add(GDTAdSdk.appId + " " + JadYunSdk.appId + " " + TTAdSdk.config));
        AdWorld.settle();
        return MediationSdkManager.getInstance();
    }

    private List<String> inits() throws Exception {
        List<String> found = new ArrayList<>();
        for (JSONObject action : world.actions("INIT")) {
            // Each INIT record becomes "dsp dcid placementid". For example, the first IDS entry
            // with placement pl1 gives its name followed by "t1 pl1".
            found.add(action.getString("dsp") + " " + action.getString("dcid") + " " + action.getString("placementid"));
        }
        return found;
    }

    @Test
    public void startsTheNetworksFromTheServerConfig() throws Exception {
        start(INITCONFIG, IDS);

        assertEquals("t1", GDTAdSdk.appId);
        assertEquals("j1", JadYunSdk.appId);
        assertEquals("b1", TTAdSdk.config.appId);
        assertEquals(1, calls.size());
        // INIT actions arrive in the order of the reply's data array, and each carries the
        // placement id pl1 passed to initialize.
        assertEquals(List.of("tencent t1 pl1", "jingdong j1 pl1", "bytedance b1 pl1"), inits());
        for (String dsp : new String[] {"tencent", "jingdong", "bytedance"}) {
            assertNotNull(dsp, AdapterFactory.getInstance().createAdapter(context, dsp, "AD_TYPE_FEED"));
        }
        // Reading the cache file back through AppIdConfig.fromCache gives the same md5 and ids as
        // the server reply.
        AppIdConfig cached = AppIdConfig.fromCache(new String(Files.readAllBytes(cacheFile().toPath()), StandardCharsets.UTF_8));
        assertEquals("c1", cached.configMd5);
        assertEquals("b1", cached.getBytedanceAppId());
    }

    @Test
    public void cachedConfigStartsTheNetworksWhenTheServerFails() throws Exception {
        start(INITCONFIG, IDS);
        GDTAdSdk.appId = null;
        JadYunSdk.appId = null;
        TTAdSdk.config = null;
        calls.clear();
        // This second server has no reply files, so the three ids and md5 c1 can only come from
        // the cache the first start wrote.
        MediationSdkManager manager = start();

        assertEquals("t1", GDTAdSdk.appId);
        assertEquals("j1", JadYunSdk.appId);
        assertEquals("b1", TTAdSdk.config.appId);
        assertEquals(1, calls.size());
        assertEquals("c1", manager.getApiConfig().configMd5);
    }

    @Test
    public void withoutToutiaoTheCallbackFollowsTheOtherTwo() throws Exception {
        // Renaming the third entry leaves TTAdSdk without an app id. The callback still fires
        // exactly once after the other two are set, and records null for TTAdSdk.config.
        start(INITCONFIG, IDS.replace("bytedance", "other"));

        assertEquals(List.of("t1 j1 null"), calls);
        assertNull(TTAdSdk.config);
    }

    @Test
    public void aTencentStartThatThrowsLeavesTencentOff() throws Exception {
        // An empty app id in the first entry makes that network's start fail.
        // TaskCreateInterceptor.tencentInitState then stays false and createAdapter returns null
        // for that dsp.
        start(INITCONFIG, IDS.replace("\"appid\":\"t1\"", "\"appid\":\"\""));

        assertFalse(TaskCreateInterceptor.tencentInitState);
        assertNull(AdapterFactory.getInstance().createAdapter(context, "tencent", "AD_TYPE_FEED"));
    }

    @Test
    public void refreshStartsToutiaoAndTencentAgainOnce() throws Exception {
        MediationSdkManager manager = start(INITCONFIG, IDS);
        // The new reply changes all three ids, but after refresh only GDTAdSdk and TTAdSdk take
        // their new values, while JadYunSdk keeps j1.
        Files.write(new File(world.server.folder, INITCONFIG + ".json").toPath(),
                IDS.replace("t1", "t2").replace("j1", "j2").replace("b1", "b2").getBytes(StandardCharsets.UTF_8));
        int before = inits().size();
        // The task queued on c.f blocks on this latch until both refreshConfig calls have been
        // made. The assertions below then show that the two calls produce only one new INIT per
        // restarted network.
        CountDownLatch hold = new CountDownLatch(1);
        c.f.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        manager.refreshConfig();
        manager.refreshConfig();
        hold.countDown();
        AdWorld.settle();

        assertEquals("t2", GDTAdSdk.appId);
        assertEquals("j1", JadYunSdk.appId);
        assertEquals("b2", TTAdSdk.config.appId);
        assertEquals(List.of("tencent t2 pl1", "bytedance b2 pl1"), inits().subList(before, inits().size()));
        // Refreshing does not run the initialize callback again, so calls still holds only the
        // entry from the first start.
        assertEquals(1, calls.size());
    }

    @Test
    public void personalizedAdsReachEveryNetwork() throws Exception {
        // Set before start, so the value is applied during initialization. The later calls show
        // that setPersonalizedAds pushes a change to every network straight away.
        MediationSdkManager.setPersonalizedAds(false);
        start(INITCONFIG, IDS);
        // The TTAdSdk config data embeds the setting as an escaped JSON value: 0 when
        // personalization is off and 1 when it is on.
        assertTrue(TTAdSdk.config.getData().contains("\\\"value\\\":0"));
        assertFalse(MimoSdk.personalizedAdEnabled);
        // GlobalSetting.personalizedState uses the opposite sense: 1 when personalization is off
        // and 0 when it is on. AdManager's enabled flag follows the setting directly.
        assertEquals(1, GlobalSetting.personalizedState);
        assertFalse(AdManager.isEnabled());

        MediationSdkManager.setPersonalizedAds(true);
        assertTrue(TTAdSdk.config.getData().contains("\\\"value\\\":1"));
        assertTrue(MimoSdk.personalizedAdEnabled);
        assertEquals(0, GlobalSetting.personalizedState);
        assertTrue(AdManager.isEnabled());

        // Repeating setPersonalizedAds(true) while it is already true leaves personalizedState
        // untouched, so the value 7 survives.
        GlobalSetting.personalizedState = 7;
        MediationSdkManager.setPersonalizedAds(true);
        assertEquals(7, GlobalSetting.personalizedState);
    }

    @Test
    public void appIdConfigParsesAndCachesFirstEntryPerName() {
        // Duplicate names keep the first app id (t1, not t2). An entry with no appid reads back as
        // an empty string, and a name absent from the data gives null. All of this survives a
        // toCacheString and fromCache round trip.
        AppIdConfig parsed = AppIdConfig.parseResponse("{\"code\":0,\"comd5\":\"c1\",\"data\":[{\"name\":\"tencent\",\"appid\":\"t1\"},"
                + "{\"name\":\"tencent\",\"appid\":\"t2\"},{\"name\":\"jingdong\"}]}");
        AppIdConfig read = AppIdConfig.fromCache(parsed.toCacheString());
        assertEquals("t1", read.getTencentAppId());
        assertEquals("", read.getJingdongAppId());
        assertNull(read.getBytedanceAppId());
        assertEquals("c1", read.configMd5);
        assertEquals(0, read.code);

        // A nonzero code yields an object that keeps the code but has no ids and no md5. Text that
        // is not JSON yields null.
        AppIdConfig refused = AppIdConfig.parseResponse(IDS.replace("\"code\":0", "\"code\":3"));
        assertEquals(3, refused.code);
        assertTrue(refused.dspAppIds.isEmpty());
        assertNull(refused.configMd5);
        assertNull(AppIdConfig.parseResponse("not json"));
    }

    @Test
    public void configRequestsSendTheirFormFields() throws Exception {
        MediationSdkManager.init(context);
        ApiConfigRequest apiRequest = new ApiConfigRequest();
        apiRequest.b_3 = context;
        apiRequest.appId = "pl1";
        // The expected key lists fix both the set and the order of the form fields.
        // ApiConfigRequest sends ai, while MediationConfigRequest has no ai field until setAppId
        // supplies one.
        assertEquals("[b, m, av, asv, ai, pn, apv, oaid, imd5, comd5]", apiRequest.a().fields.keySet().toString());
        ConfigManager.instance = new ConfigManager(context, null, null);
        MediationConfigRequest mediationRequest = new MediationConfigRequest();
        mediationRequest.b_3 = context;
        assertEquals("[b, m, av, asv, pn, apv, apc, oaid, imd5, comd5]", mediationRequest.a().fields.keySet().toString());
        mediationRequest.setAppId("a1");
        assertEquals("a1", mediationRequest.a().fields.get("ai"));
    }
}
