/*
 * The Mimo, Tencent and Toutiao splash adapters, created by AdapterFactory after the
 * registry registered them, show in the splash container and report, track and cancel.
 */
package com.xiaomi.ad.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import ad.mediation.adapter.AdAdapterRegistry;
import app.ad.adapter.AdapterFactory;
import app.ad.adapter.LoadAndShowAdapter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.StandInSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;
import com.xiaomi.ad.mediation.mimo.MiMoAdSplashAdapter;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.tencent.TencentAdSplashAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediation.config.ConfigManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.AdWorld;

@RunWith(RobolectricTestRunner.class)
public class SplashAdapterTest {
    /**
     * The index into DSPS doubles as the tagId prefix, so row 2 with position "s" is tracked as
     * "2:s".
     */
    private static final String[] DSPS = {"mimo", "tencent", "bytedance"};
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tearDown can restore the TTAdSdk.adManager that setUp replaces.
     */
    private final TTAdManager toutiaoManager = TTAdSdk.adManager;
    private AdWorld world;
    private Activity activity;
    private StandInSplashAd toutiaoSplash;
    private FrameLayout container;
    private LoadAndShowAdapter adapter;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ConfigManager.instance = null;
        AdapterFactory.instance = null;
        AdAdapterRegistry.instance = null;
        world = AdWorld.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdAdapterRegistry.getInstance().initAdSdk(app, new MIMOAdSdkConfig(), "m1", null);
        AdAdapterRegistry.getInstance().registerTencentAdapters("t1");
        AdAdapterRegistry.registerToutiaoAdapters("b1");
        // Wraps the splash listener of every TTAdNative created, so the loaded TTSplashAd is
        // stored in toutiaoSplash before the adapter sees it. The show test then fires that ad's
        // click and skip callbacks directly.
        TTAdSdk.adManager = new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Context context) {
                return new TTAdNative(context) {
                    @Override
                    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener) {
                        super.loadSplashAd(adSlot, new SplashAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                listener.onError(code, message);
                            }

                            @Override
                            public void onSplashAdLoad(TTSplashAd ad) {
                                toutiaoSplash = (StandInSplashAd) ad;
                                listener.onSplashAdLoad(ad);
                            }
                        });
                    }
                };
            }
        };
    }

    @After
    public void tearDown() {
        TTAdSdk.adManager = toutiaoManager;
        world.stop();
    }

    @Test
    public void splashShowsInItsContainerAndItsShowClickAndDismissAreHeardAndTracked() throws Exception {
        // For each dsp: load and show, then drive click and dismiss through the listener the
        // SDK-side splash object holds. The test expects the four adapter callbacks in order and
        // exactly one of each tracked action.
        for (int i = 0; i < DSPS.length; i++) {
            loadAndShow(i, "s", false);
            assertEquals(DSPS[i], 1, container.getChildCount());
            if (adapter instanceof MiMoAdSplashAdapter) {
                ((MiMoAdSplashAdapter) adapter).mSplashAd.listener.onAdClick();
                ((MiMoAdSplashAdapter) adapter).mSplashAd.listener.onAdDismissed();
            } else if (adapter instanceof TencentAdSplashAdapter) {
                ((TencentAdSplashAdapter) adapter).mSplashAD.listener.onADClicked();
                ((TencentAdSplashAdapter) adapter).mSplashAD.listener.onADDismissed();
            } else {
                // On this splash, skipping counts as dismissal: it produces the same dismissed
                // callback and a single CLOSE action as the other two.
                toutiaoSplash.splashInteractionListener.onAdClicked(toutiaoSplash.splashView, 3);
                toutiaoSplash.splashInteractionListener.onAdSkip();
            }
            assertEquals(DSPS[i], Arrays.asList("loaded", "show", "click", "dismissed"), heard);
            for (String action : new String[] {"INNER_REQUEST", "DSP_LOAD", "VIEW_MEDIA", "CLICK", "CLOSE"}) {
                assertEquals(DSPS[i] + " " + action, 1, tracked(action, i + ":s").size());
            }
        }
    }

    @Test
    public void aFailedLoadReachesOnErrorAndACancelledLoadShowsNothing() throws Exception {
        for (int i = 0; i < DSPS.length; i++) {
            // An empty position id fails the load. The only callback heard is onError, with the
            // same code that DSP_LOAD tracked.
            loadAndShow(i, "", false);
            assertEquals(DSPS[i], Arrays.asList("error " + tracked("DSP_LOAD", i + ":").get(0).getString("errorCode")), heard);
            // With cancel set, the load still completes, but nothing is added to the container,
            // onAdShow is not called and no VIEW_MEDIA is tracked.
            loadAndShow(i, "c", true);
            assertEquals(DSPS[i], 0, container.getChildCount());
            assertTrue(DSPS[i], !heard.contains("show") && tracked("VIEW_MEDIA", i + ":c").isEmpty());
        }
    }

    /**
     * Each call clears heard and installs a new container as the activity content, so the child
     * count reflects only this load.
     */
    private void loadAndShow(int row, String positionId, boolean cancel) throws Exception {
        heard.clear();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        MMAdConfig config = new MMAdConfig();
        config.adPositionId = positionId;
        config.tagId = row + ":" + positionId;
        config.setSplashContainer(container);
        // Splash adapters come from createLoadAndShowAdapter, which is separate from the list
        // adapters' createAdapter.
        adapter = AdapterFactory.getInstance().createLoadAndShowAdapter(app, DSPS[row], "AD_TYPE_SPLASH");
        adapter.loadAndShow(config, new AdLoadAndShowListener() {
            @Override
            public void onLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onError(MMAdError error) {
                heard.add("error " + error.errorCode);
            }
        }, new AdLoadAndShowInteractionListener() {
            @Override
            public void onAdShow() {
                heard.add("show");
            }

            @Override
            public void onAdClick() {
                heard.add("click");
            }

            @Override
            public void onAdDismissed() {
                heard.add("dismissed");
            }
        });
        // Cancel is set after loadAndShow returns but before settle runs the queued work, so it
        // takes effect before the ad arrives.
        adapter.setCancel(cancel);
        AdWorld.settle();
    }

    private List<JSONObject> tracked(String action, String tagId) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject json : world.actions(action)) {
            // An exact tagId match keeps the failed load "i:" apart from "i:s" and "i:c" for the
            // same row.
            if (tagId.equals(json.optString("tagId"))) {
                found.add(json);
            }
        }
        return found;
    }
}
