/*
 * Robolectric tests of ad-layer start-up through AdAdapterRegistry: initAdSdk with an app id and
 * init listener, the config request answered by AdWorld, and the AdapterFactory mapping from the
 * "mimo" network and each ad type to an adapter class. Further tests check that a config absent
 * from the server reaches the init listener once as a failure. They also check that a feed adapter
 * drops black-listed ads, delivers only once and tracks a single load.
 */
package ad.mediation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.mimo.*;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;

import app.ad.adapter.AdAdapter;
import app.ad.adapter.AdManager;
import app.ad.adapter.AdapterFactory;
import mediation.config.ConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.AdWorld;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterRegistryTest {
    private static final String MEDCONFIG = "config/union/v1/getmedconfig";
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private final MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig();
    private AdWorld world;

    private final IMediationConfigInitListener listener = new IMediationConfigInitListener() {
        public void onSuccess() {
            heard.add("ok");
        }

        public void onFailed(int errorCode) {
            heard.add("failed " + errorCode);
        }
    };

    @Before
    public void reset() {
        // Every static singleton the layer keeps is reset, AdManager.config included, so no test
        // sees another test's state.
        ConfigManager.instance = null;
        AdapterFactory.instance = null;
        AdAdapterRegistry.instance = null;
        AdManager.config = null;
    }

    @After
    public void stop() {
        world.stop();
    }

    /**
     * The replies are passed to AdWorld as path and body pairs. With none, the config request ends
     * as "failed 404", as the second test shows.
     */
    private void startLayer(String... replies) throws Exception {
        world = AdWorld.start(replies);
        AdAdapterRegistry.getInstance().initAdSdk(context, sdkConfig, "app1", listener);
        AdWorld.settle();
    }

    @Test
    public void startsTheAdLayer() throws Exception {
        sdkConfig.debug = true;
        sdkConfig.staging = true;
        startLayer(MEDCONFIG, "{\"code\":0,\"comd5\":\"m1\",\"data\":[\"blocked\"]}");
        // initMimoSdk runs after initAdSdk and carries the debug and staging flags into MimoSdk.
        // It uses the package name as the app id rather than "app1".
        AdAdapterRegistry.getInstance().initMimoSdk(context, sdkConfig, "app1");

        assertTrue(AdManager.getConfig().debug && AdManager.getConfig().staging);
        assertEquals(Arrays.asList("ok"), heard);
        assertEquals("m1", ConfigManager.getInstance().getBlackListConfig().md5);
        assertEquals(Arrays.asList("blocked"), ConfigManager.getInstance().getConfig().blackList);
        assertTrue(MimoSdk.debugOn && MimoSdk.stagingOn);
        assertEquals(context.getPackageName(), MimoSdk.appId);
        AdapterFactory factory = AdapterFactory.getInstance();
        // The entries of made and expected match index by index. The splash comes from
        // createLoadAndShowAdapter, the others from createAdapter.
        Object[] made = {factory.createAdapter(context, "mimo", "AD_TYPE_FEED"),
                factory.createAdapter(context, "mimo", "AD_TYPE_BANNER"),
                factory.createAdapter(context, "mimo", "AD_TYPE_FULL_SCREEN_INTERSTITIAL"),
                factory.createAdapter(context, "mimo", "AD_TYPE_REWARD_VIDEO"),
                factory.createAdapter(context, "mimo", "AD_TYPE_TEMPLATE"),
                factory.createLoadAndShowAdapter(context, "mimo", "AD_TYPE_SPLASH")};
        Class<?>[] expected = {MiMoAdFeedAdapter.class, MiMoAdBannerNewAdapter.class, MiMoAdFullScreenInterstitialAdapter.class,
                MiMoAdRewardVideoAdapter.class, MiMoAdTemplateAdapter.class, MiMoAdSplashAdapter.class};
        for (int i = 0; i < made.length; i++) {
            assertEquals(expected[i], made[i].getClass());
        }
        // A network with no registered adapters gives null here.
        assertNull(factory.createAdapter(context, "tencent", "AD_TYPE_FEED"));
    }

    @Test
    public void noConfigOnServerIsHeardOnceAsFailure() throws Exception {
        startLayer();
        // The reload fails too, yet heard holds a single entry, because the init listener is
        // handed out once only.
        ConfigManager.getInstance().reloadConfig();
        AdWorld.settle();

        assertEquals(Arrays.asList("failed 404"), heard);
        assertNull(ConfigManager.getInstance().getConfig());
    }

    @Test
    public void adapterDeliversOnceAndFiltersTitleOrDescription() throws Exception {
        // The black list holds "ad x #1" and "description x #2", so of the four ads #0 to #3, ads
        // #1 and #2 are dropped and #0 and #3 remain.
        startLayer(MEDCONFIG, "{\"code\":0,\"comd5\":\"m1\",\"data\":[\"ad x #1\",\"description x #2\"]}");
        AdAdapter<MMFeedAd> adapter = AdapterFactory.getInstance().createAdapter(context, "mimo", "AD_TYPE_FEED");
        MMAdConfig config = new MMAdConfig();
        config.adPositionId = "x";
        config.adCount = 4;
        List<String> results = new ArrayList<>();
        adapter.load(config, new AdLoadListener<MMFeedAd>() {
            public void onLoaded(List<MMFeedAd> ads) {
                for (MMFeedAd ad : ads) {
                    results.add(ad.getTitle());
                }
            }

            public void onError(MMAdError error) {
                results.add("error");
            }
        });
        AdWorld.settle();
        // These calls after delivery add nothing: results keeps two titles and DSP_LOAD has one
        // action. Its adsCount is 4, the count before filtering.
        adapter.notifyLoadError(new MMAdError(1));
        adapter.trackDspLoad(null, null, null);

        List<org.json.JSONObject> loads = world.actions("DSP_LOAD");
        assertEquals(Arrays.asList("Mimo feed ad x #0", "Mimo feed ad x #3"), results);
        assertEquals(1, loads.size());
        assertEquals(4, loads.get(0).getInt("adsCount"));
    }
}
