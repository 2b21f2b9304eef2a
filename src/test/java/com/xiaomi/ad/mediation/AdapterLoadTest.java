/*
 * The sixteen list adapters, created by AdapterFactory after the registry registered them,
 * load wrapped ads, track the load and its errors, and drop black-listed feed ads.
 */
package com.xiaomi.ad.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import ad.jingdong.JingdongBannerAd;
import ad.jingdong.JingdongFeedAd;
import ad.jingdong.JingdongInterstitialAd;
import ad.mediation.adapter.AdAdapterRegistry;
import ad.mediation.tencent.TencentBannerAd;
import ad.mediation.tencent.TencentFeedAd;
import ad.mediation.tencent.TencentFullScreenInterstitialAd;
import ad.mediation.tencent.TencentRewardVideoAd;
import ad.mimo.MimoBannerAd;
import ad.mimo.MimoFeedAd;
import ad.mimo.MimoFullScreenInterstitialAd;
import ad.mimo.MimoRewardVideoAd;
import ad.mimo.MimoTemplateAd;
import ads.toutiao.adapter.ToutiaoBannerAd;
import ads.toutiao.adapter.ToutiaoFeedAd;
import ads.toutiao.adapter.ToutiaoInterstitialAd;
import ads.toutiao.adapter.ToutiaoRewardVideoAd;
import app.ad.adapter.AdAdapter;
import app.ad.adapter.AdapterFactory;

import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;

import java.util.ArrayList;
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
public class AdapterLoadTest {
    /**
     * Each row holds the dsp name, the ad type and the class every loaded ad must have. The row
     * index also prefixes the tagId, and rows 0 to 3 are the feed adapters the black-list test
     * loops over.
     */
    private static final Object[][] ROWS = {
        {"mimo", "AD_TYPE_FEED", MimoFeedAd.class}, {"tencent", "AD_TYPE_FEED", TencentFeedAd.class},
        {"jingdong", "AD_TYPE_FEED", JingdongFeedAd.class}, {"bytedance", "AD_TYPE_FEED", ToutiaoFeedAd.class},
        {"mimo", "AD_TYPE_BANNER", MimoBannerAd.class}, {"tencent", "AD_TYPE_BANNER", TencentBannerAd.class},
        {"jingdong", "AD_TYPE_BANNER", JingdongBannerAd.class}, {"bytedance", "AD_TYPE_BANNER", ToutiaoBannerAd.class},
        {"mimo", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", MimoFullScreenInterstitialAd.class},
        {"tencent", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", TencentFullScreenInterstitialAd.class},
        {"jingdong", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", JingdongInterstitialAd.class},
        {"bytedance", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", ToutiaoInterstitialAd.class},
        {"mimo", "AD_TYPE_REWARD_VIDEO", MimoRewardVideoAd.class}, {"tencent", "AD_TYPE_REWARD_VIDEO", TencentRewardVideoAd.class},
        {"bytedance", "AD_TYPE_REWARD_VIDEO", ToutiaoRewardVideoAd.class}, {"mimo", "AD_TYPE_TEMPLATE", MimoTemplateAd.class},
    };
    private AdWorld world;
    private Activity activity;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The singletons are cleared so that adapter registration and config loading run fresh in
        // each test.
        ConfigManager.instance = null;
        AdapterFactory.instance = null;
        AdAdapterRegistry.instance = null;
        // The mediation reply lists "blocked", the position id whose feed ads the black-list test
        // expects to be dropped.
        world = AdWorld.start("config/union/v1/getmedconfig", "{\"code\":0,\"comd5\":\"m1\",\"data\":[\"blocked\"]}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Adapters are registered through the registry so that AdapterFactory can create them.
        // settle then lets the SDK start work finish before any load.
        AdAdapterRegistry.getInstance().initAdSdk(app, new MIMOAdSdkConfig(), "m1", null);
        AdAdapterRegistry.getInstance().registerTencentAdapters("t1");
        AdAdapterRegistry.getInstance().registerJingdongAdapters("j1");
        AdAdapterRegistry.registerToutiaoAdapters("b1");
        AdWorld.settle();
    }

    @After
    public void tearDown() {
        world.stop();
    }

    @Test
    public void everyListAdapterLoadsAsManyWrappedAdsAsAskedAndTracksLoadsAndErrors() throws Exception {
        List<String> faults = new ArrayList<>();
        // Failures are collected per row instead of stopping at the first one, so a single run
        // reports every adapter that misbehaves.
        for (int i = 0; i < ROWS.length; i++) {
            String row = ROWS[i][0] + " " + ROWS[i][1];
            try {
                List<?> ads = (List<?>) load(i, "p");
                assertEquals(row, 2, ads.size());
                for (Object ad : ads) {
                    assertSame(row, ROWS[i][2], ad.getClass());
                }
                // A successful load with tagId "i:p" must track exactly one INNER_REQUEST and one
                // DSP_LOAD, with adsCount 2 to match config.adCount.
                assertEquals(row, 1, tracked("INNER_REQUEST", i + ":p").size());
                List<JSONObject> loaded = tracked("DSP_LOAD", i + ":p");
                assertEquals(row, 1, loaded.size());
                assertEquals(row, 2, loaded.get(0).getInt("adsCount"));
                // An empty position id makes the load fail. The DSP_LOAD tracked for tagId "i:"
                // carries the same errorCode the listener received.
                MMAdError error = (MMAdError) load(i, "");
                List<JSONObject> failed = tracked("DSP_LOAD", i + ":");
                assertEquals(row, 1, failed.size());
                assertEquals(row, String.valueOf(error.errorCode), failed.get(0).getString("errorCode"));
            } catch (Exception | AssertionError e) {
                faults.add(row + ": " + e);
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    @Test
    public void blackListedFeedAdsAreDroppedAndUnregisteredPairsGiveNoAdapter() throws Exception {
        // With position "blocked", each feed adapter still tracks adsCount 2, yet the listener
        // receives an empty list. The dropping therefore happens after the load is tracked.
        for (int i = 0; i < 4; i++) {
            assertEquals(ROWS[i][0].toString(), 0, ((List<?>) load(i, "blocked")).size());
            assertEquals(2, tracked("DSP_LOAD", i + ":blocked").get(0).getInt("adsCount"));
        }
        // createAdapter returns null both for a dsp and type pair that has no row in ROWS and for
        // an unknown dsp.
        assertNull(AdapterFactory.getInstance().createAdapter(app, "jingdong", "AD_TYPE_REWARD_VIDEO"));
        assertNull(AdapterFactory.getInstance().createAdapter(app, "nobody", "AD_TYPE_FEED"));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private Object load(int row, String positionId) throws Exception {
        AdAdapter adapter = AdapterFactory.getInstance().createAdapter(app, (String) ROWS[row][0], (String) ROWS[row][1]);
        MMAdConfig config = new MMAdConfig();
        config.adPositionId = positionId;
        config.adCount = 2;
        // A tagId of the form "row:position", for example "3:p", ties the tracked actions back to
        // this call.
        config.tagId = row + ":" + positionId;
        // Every activity and container is set, so the same config serves any ad type in ROWS.
        config.setBannerActivity(activity);
        config.setInsertActivity(activity);
        config.setRewardVideoActivity(activity);
        config.setBannerContainer(new FrameLayout(activity));
        config.setTemplateContainer(new FrameLayout(activity));
        // The one-element array lets the anonymous listener hand its result back. settle runs the
        // queued work so a callback has fired before the array is read.
        Object[] result = new Object[1];
        adapter.load(config, new AdLoadListener<Object>() {
            @Override
            public void onLoaded(List<Object> ads) {
                result[0] = ads;
            }

            @Override
            public void onError(MMAdError error) {
                result[0] = error;
            }
        });
        AdWorld.settle();
        return result[0];
    }

    private List<JSONObject> tracked(String action, String tagId) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject json : world.actions(action)) {
            // An exact match keeps tagId "2:" apart from "2:p", which separates failed loads from
            // successful ones.
            if (tagId.equals(json.optString("tagId"))) {
                found.add(json);
            }
        }
        return found;
    }
}
