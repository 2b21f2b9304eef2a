/*
 * Robolectric tests of the Jingdong banner, feed and full-screen interstitial wrappers, each
 * loaded through AdapterFactory under the "jingdong" name after the registry has started the SDK
 * and registered the Jingdong adapters. Network events are raised by calling listener fields on
 * the wrapped SDK objects directly. Each test checks two things: the calls that reach Heard, and
 * the interactions that AdWorld records.
 */
package ad.jingdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;

import ad.mediation.adapter.AdAdapterRegistry;
import ad.mimo.MimoAdsTest.Heard;
import app.ad.adapter.AdapterFactory;
import app.ad.adapter.core.TrackedAd;
import mediation.config.ConfigManager;
import support.AdWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JingdongAdsTest {
    AdWorld world;
    Activity activity;
    FrameLayout container;
    MMAdConfig config = new MMAdConfig();
    Heard heard = new Heard();

    @Before
    public void setUp() throws Exception {
        // The static singletons are cleared so each test builds a fresh config manager, factory
        // and registry instead of reusing the previous test's.
        ConfigManager.instance = null;
        AdapterFactory.instance = null;
        AdAdapterRegistry.instance = null;
        // AdWorld answers the mediation config path with a code-0 reply whose black list holds
        // "blocked".
        world = AdWorld.start("config/union/v1/getmedconfig", "{\"code\":0,\"comd5\":\"m1\",\"data\":[\"blocked\"]}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdAdapterRegistry.getInstance().initAdSdk(activity, new MIMOAdSdkConfig(), "m1", new IMediationConfigInitListener() {
            public void onSuccess() { }
            public void onFailed(int errorCode) { }
        });
        AdAdapterRegistry.getInstance().registerJingdongAdapters("j1");
        // settle lets the config request and its callbacks finish before any test loads an ad.
        AdWorld.settle();
        config.adPositionId = "j9";
    }

    @After
    public void tearDown() {
        world.stop();
    }

    @SuppressWarnings("unchecked")
    <T extends TrackedAd> List<T> load(Context context, String type) throws Exception {
        final List<T> ads = new ArrayList<>();
        AdapterFactory.getInstance().<T>createAdapter(context, "jingdong", type).load(config, new AdLoadListener<T>() {
            public void onLoaded(List<T> loaded) { ads.addAll(loaded); }
            public void onError(MMAdError error) { ads.add(null); }
        });
        AdWorld.settle();
        return ads;
    }

    List<String> interactions() throws Exception {
        return world.interactions();
    }

    @Test
    public void bannerShowsInTheContainerAndRelaysTheNetworkEvents() throws Exception {
        config.setBannerActivity(activity);
        config.setBannerContainer(container);
        // The ad is loaded with the application context, and the activity comes from the config's
        // banner activity.
        JingdongBannerAd ad = this.<JingdongBannerAd>load(activity.getApplication(), "AD_TYPE_BANNER").get(0);
        ad.show(heard);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        ad.jadBanner.listener.onAdDismissed();
        ad.destroy();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("show", "click", "close"), heard);
        // The banner relays show, click and close to heard but records no tracked interactions.
        assertEquals(Collections.emptyList(), interactions());
    }

    @Test
    public void bannerTakesTheAdapterActivityAndFailsWithoutOne() throws Exception {
        config.setBannerContainer(container);
        assertNotNull(this.<JingdongBannerAd>load(activity, "AD_TYPE_BANNER").get(0));
        // The second load has only the application context and no banner activity, so it fails.
        // Its DSP_LOAD action is at index 1, after the first load's, and carries errorCode 40002.
        assertEquals(Collections.singletonList(null), load(activity.getApplication(), "AD_TYPE_BANNER"));
        assertEquals("40002", world.actions("DSP_LOAD").get(1).getString("errorCode"));
    }

    @Test
    public void feedAdsMapTheMaterialAndTrackShowClickAndClose() throws Exception {
        // An adCount of 2 gives two ads, and the second one's material is built from position "j9"
        // with index #1.
        config.adCount = 2;
        List<JingdongFeedAd> ads = load(activity, "AD_TYPE_FEED");
        assertEquals(2, ads.size());
        JingdongFeedAd ad = ads.get(1);
        assertEquals("Jingdong title j9 #1", ad.getTitle());
        assertEquals("Jingdong description j9 #1", ad.getDescription());
        assertEquals("Jingdong", ad.getBrand());
        assertEquals("https://example.com/jingdong/j9/1.png", ad.getImageList().get(0).url);
        assertNotNull(ad.getAdLogo());
        // After setMaterialData(null) the getters return empty strings and an empty image list,
        // not null.
        ad.setMaterialData(null);
        assertEquals("", ad.getTitle() + ad.getDescription() + ad.getBrand());
        assertTrue(ad.getImageList().isEmpty());
        Button button = new Button(activity);
        container.addView(button);
        ad.registerView(activity, container, null, Collections.<View>singletonList(button), null, null, heard, null);
        button.performClick();
        // Close is raised straight from the native ad's listener. heard gets only show and click,
        // while the tracked interactions include CLOSE.
        ad.nativeAd.interactionListener.nativeAdDidClose(ad.nativeAd, button);
        assertEquals(Arrays.asList("show", "click"), heard);
        assertEquals(Arrays.asList("jingdong VIEW", "jingdong CLICK", "jingdong CLOSE"), interactions());
        // A feed ad loaded with the application context gets no interaction listener on its native
        // ad when registered.
        JingdongFeedAd noActivity = this.<JingdongFeedAd>load(activity.getApplication(), "AD_TYPE_FEED").get(0);
        noActivity.registerView(activity, container, null, Collections.<View>singletonList(button), null, null, heard, null);
        assertNull(noActivity.nativeAd.interactionListener);
    }

    @Test
    public void interstitialShowsOnTheActivityAndTracksTheNetworkEvents() throws Exception {
        config.setInsertActivity(activity);
        JingdongInterstitialAd ad = this.<JingdongInterstitialAd>load(activity.getApplication(), "AD_TYPE_FULL_SCREEN_INTERSTITIAL").get(0);
        ad.setInteractionListener(heard);
        ad.showAd(activity);
        View shown = ad.interstitialAd.adView;
        assertTrue(shown.isAttachedToWindow());
        shown.performClick();
        ad.interstitialAd.listener.onAdDismissed();
        ad.onDestroy();
        // A showAd after onDestroy adds nothing to heard or to the interactions, as the two
        // asserts below confirm.
        ad.showAd(activity);
        assertEquals(Arrays.asList("show", "click", "close"), heard);
        assertEquals(Arrays.asList("jingdong VIEW", "jingdong CLICK", "jingdong CLOSE"), interactions());
    }
}
