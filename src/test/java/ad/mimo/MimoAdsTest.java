/*
 * Drives the mimo ad adapters end to end under Robolectric: each test loads an ad through
 * AdapterFactory under the "mimo" network name, or builds one directly, then shows it and plays
 * the network's part by calling the listener fields held by the SDK ad objects. One Heard list
 * records what the mediation listeners receive as short tokens such as "show" or "error 7 bad",
 * and interactions() returns the events AdWorld saw tracked, so each test checks both the relayed
 * callbacks and the tracking, in order. setUp clears three singletons before starting AdWorld and
 * initialising the SDK, and tearDown stops the world, so every test begins from fresh global
 * state. Results of a load or of the init are read only after AdWorld.settle().
 */
package ad.mimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.mediation.adapter.AdAdapterRegistry;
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
public class MimoAdsTest {
    /**
     * Records what every kind of ad listener hears; the Jingdong tests use it too.
     */
    public static class Heard extends ArrayList<String> implements MMBannerAd.AdBannerActionListener,
            MMFeedAd.FeedAdInteractionListener, MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener,
            MMInterstitialAd.AdInsertActionListener, MMRewardVideoAd.RewardVideoAdInteractionListener,
            MMTemplateAd.TemplateAdInteractionListener {
        /**
         * Callbacks with different names from different listener interfaces map to one token:
         * onAdShow and onAdShown both give "show", and onAdDismissed and onAdClosed both give
         * "close". The assertions can then compare ad types with a single vocabulary.
         */
        public void onAdShow() { add("show"); }
        public void onAdShown() { add("show"); }
        public void onAdClicked() { add("click"); }
        public void onAdDismissed() { add("close"); }
        public void onAdClosed() { add("close"); }
        public void onAdVideoComplete() { add("complete"); }
        /**
         * A valid reward is recorded as "reward true", which is the form the reward video test
         * expects.
         */
        public void onAdReward(MMAdReward reward) { add("reward " + reward.isValid); }
        /**
         * Render failures and errors share the "error <code> <message>" form, so onRenderFail(7,
         * "bad") reads as "error 7 bad".
         */
        public void onAdRenderFail(int code, String message) { add("error " + code + " " + message); }
        public void onAdError(int code, String message) { add("error " + code + " " + message); }
        /**
         * An MMAdError is flattened to the same form from its errorCode and errorMessage fields,
         * so both error overloads are indistinguishable in the list.
         */
        public void onAdError(MMAdError error) { add("error " + error.errorCode + " " + error.errorMessage); }
    }

    /**
     * Started fresh in setUp and stopped in tearDown. It answers the config request and collects
     * the tracked interactions.
     */
    AdWorld world;
    Activity activity;
    FrameLayout container;
    /**
     * Shared by every load in a test. The ads read activities and containers from this config when
     * they show, so a test can set them after loading.
     */
    MMAdConfig config = new MMAdConfig();
    Heard heard = new Heard();

    @Before
    public void setUp() throws Exception {
        // The three singletons are reset so each test rebuilds its config, factory and registry
        // and sees no adapters or state left by an earlier test.
        ConfigManager.instance = null;
        AdapterFactory.instance = null;
        AdAdapterRegistry.instance = null;
        // The config path is answered with this fixed JSON body, and the AdWorld that serves it is
        // kept so tearDown can stop it.
        world = AdWorld.start("config/union/v1/getmedconfig", "{\"code\":0,\"comd5\":\"m1\",\"data\":[\"blocked\"]}");
        // setup() takes the activity through its lifecycle, so views added under it can become
        // attached to a window, as the insert and reward tests assert.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Making the container the content view is what lets a banner or template shown in it be
        // counted through getChildCount.
        activity.setContentView(container);
        // The init listener ignores both outcomes; readiness comes from the settle call that
        // follows, not from onSuccess.
        AdAdapterRegistry.getInstance().initAdSdk(activity, new MIMOAdSdkConfig(), "m1", new IMediationConfigInitListener() {
            public void onSuccess() { }
            public void onFailed(int errorCode) { }
        });
        AdWorld.settle();
        // The position id "p1" reappears in the feed ad titles and URLs, for example "Mimo feed ad
        // p1 #2".
        config.adPositionId = "p1";
    }

    @After
    public void tearDown() {
        world.stop();
    }

    /**
     * Casts every loaded ad to the type the caller names, so a wrong type string fails at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    <T extends TrackedAd> List<T> load(String type) throws Exception {
        final List<T> ads = new ArrayList<>();
        AdapterFactory.getInstance().<T>createAdapter(activity.getApplication(), "mimo", type).load(config, new AdLoadListener<T>() {
            public void onLoaded(List<T> loaded) { ads.addAll(loaded); }
            // Errors are dropped, so a failed load returns an empty list and the caller's get(0)
            // throws IndexOutOfBoundsException.
            public void onError(MMAdError error) { }
        });
        // Without settling, the list would still be empty when returned, because the load finishes
        // asynchronously.
        AdWorld.settle();
        return ads;
    }

    List<String> interactions() throws Exception {
        return world.interactions();
    }

    @Test
    public void bannerShowsInTheContainerAndNeedsActivityAndContainer() throws Exception {
        // The banner needs both the activity and the container set on the config before show, or
        // it reports -2000.
        config.setBannerActivity(activity);
        config.setBannerContainer(container);
        MimoBannerAd ad = this.<MimoBannerAd>load("AD_TYPE_BANNER").get(0);
        ad.show(heard);
        // Show puts exactly one child in the container, and destroy takes it out again, as the
        // later count of 0 shows.
        assertEquals(1, container.getChildCount());
        ad.bannerAd.interactionListener.onAdClick();
        ad.bannerAd.interactionListener.onAdDismiss();
        ad.bannerAd.interactionListener.onRenderFail(7, "bad");
        ad.destroy();
        assertEquals(0, container.getChildCount());
        // With only the container cleared, the error names the container. With both cleared, it
        // names the activity, so the activity is checked first.
        config.setBannerContainer(null);
        ad.show(heard);
        config.setBannerActivity(null);
        ad.show(heard);
        assertEquals(Arrays.asList("show", "click", "close", "error 7 bad",
                "error -2000 mConfig.getBannerContainer() is null", "error -2000 mConfig.getBannerActivity() is null"), heard);
    }

    @Test
    public void feedAdsMapTheNetworkDataAndTrackShowAndClick() throws Exception {
        // adCount 3 yields three ads. Titles and URLs carry the position id and a zero-based
        // index, so ads.get(2) shows "p1 #2".
        config.adCount = 3;
        List<MimoFeedAd> ads = load("AD_TYPE_FEED");
        assertEquals(3, ads.size());
        MimoFeedAd ad = ads.get(2);
        assertEquals("Mimo feed ad p1 #2", ad.getTitle());
        assertEquals("Mimo feed ad description p1 #2", ad.getDescription());
        assertEquals("https://example.com/mimo/p1/2/icon.png", ad.getIcon().url);
        assertEquals("https://example.com/mimo/p1/2/image.png", ad.getImageList().get(0).url);
        assertEquals("Open mimo Mimo app p1 #2", ad.getCTAText() + " " + ad.getBrand() + " " + ad.getAppName());
        // Each pair is {network adType, expected interaction type}: 1 gives 2, 2 gives 1 and 3
        // gives 0.
        int[][] typeCodes = {{1, 2}, {2, 1}, {3, 0}};
        for (int[] code : typeCodes) {
            ad.nativeAdData.adType = code[0];
            assertEquals(code[1], ad.getInteractionType());
        }
        // Each pair is {network adStyle, expected pattern type}: 211 gives 1, 212 gives 2, 213
        // gives 4 and 214 falls through to 0.
        int[][] styleCodes = {{211, 1}, {212, 2}, {213, 4}, {214, 0}};
        for (int[] code : styleCodes) {
            ad.nativeAdData.adStyle = code[0];
            assertEquals(code[1], ad.getPatternType());
        }
        // With no click views, registration leaves the network listener unset and reports no show.
        // Only the second ad's show and click reach heard and tracking.
        ads.get(0).registerView(activity, container, null, Collections.<View>emptyList(), null, null, heard, null);
        assertEquals(null, ads.get(0).nativeAd.interactionListener);
        ad.registerView(activity, container, null, Collections.<View>singletonList(container), null, null, heard, null);
        ad.nativeAd.interactionListener.onAdClick();
        assertEquals(Arrays.asList("show", "click"), heard);
        assertEquals(Arrays.asList("mimo VIEW", "mimo CLICK"), interactions());
    }

    @Test
    public void fullScreenInterstitialRelaysAndTracksTheNetworkEvents() throws Exception {
        MimoFullScreenInterstitialAd ad = this.<MimoFullScreenInterstitialAd>load("AD_TYPE_FULL_SCREEN_INTERSTITIAL").get(0);
        ad.setInteractionListener(heard);
        // showAd(null) reports -2000 at once. The second call, with a real activity, is what
        // produces "show" and the VIEW track.
        ad.showAd(null);
        ad.showAd(activity);
        // The test plays the network by calling its listener directly: click, video end, render
        // failure and close map to click, complete, error and close, each also tracked.
        InterstitialAd.InterstitialAdInteractionListener network = ad.interstitialAd.interactionListener;
        network.onAdClick();
        network.onVideoEnd();
        network.onRenderFail(9, "bad");
        network.onAdClosed();
        assertEquals(Arrays.asList("error -2000 showAd activity is null", "show", "click", "complete", "error 9 bad", "close"), heard);
        assertEquals(Arrays.asList("mimo VIEW", "mimo CLICK", "mimo VIDEO_FINISH", "mimo RENDER_FAIL", "mimo CLOSE"), interactions());
    }

    @Test
    public void insertAdShowsOnTheConfigActivity() throws Exception {
        // Built directly around a fresh InterstitialAd instead of through load. show reads the
        // insert activity from config at call time, so the first show fails and the second
        // succeeds.
        MimoInterstitialAd ad = new MimoInterstitialAd(activity, new InterstitialAd(), config);
        ad.show(heard);
        config.setInsertActivity(activity);
        ad.show(heard);
        assertTrue(ad.interstitialAd.adView.isAttachedToWindow());
        InterstitialAd.InterstitialAdInteractionListener network = ad.interstitialAd.interactionListener;
        network.onAdClick();
        network.onRenderFail(9, "bad");
        network.onAdClosed();
        assertEquals(Arrays.asList("error -2000 mConfig.getInsertActivity() is null", "show", "click", "error 9 bad", "close"), heard);
        assertEquals(Arrays.asList("mimo VIEW", "mimo CLICK", "mimo RENDER_FAIL", "mimo CLOSE"), interactions());
    }

    @Test
    public void rewardVideoPlaysOnTheConfigActivityAndRewards() throws Exception {
        MimoRewardVideoAd ad = this.<MimoRewardVideoAd>load("AD_TYPE_REWARD_VIDEO").get(0);
        ad.setInteractionListener(heard);
        // The activity argument is not what counts: with the config's reward activity unset,
        // showAd(activity) fails. Once it is set, showAd(null) shows and attaches the view.
        ad.showAd(activity);
        config.setRewardVideoActivity(activity);
        ad.showAd(null);
        assertTrue(ad.rewardVideoAd.adView.isAttachedToWindow());
        ad.rewardVideoAd.interactionListener.onAdClick();
        ad.rewardVideoAd.interactionListener.onReward();
        ad.rewardVideoAd.interactionListener.onVideoComplete();
        // onAdFailed relays as "error -2000 null", dropping the "bad" text. Neither this failure
        // nor the dismissal is tracked: tracking stops at REWARDED_CALL and VIDEO_FINISH.
        ad.rewardVideoAd.interactionListener.onAdFailed("bad");
        ad.rewardVideoAd.interactionListener.onAdDismissed();
        assertEquals(Arrays.asList("error -2000 mConfig.getRewardVideoActivity() is null", "show", "click",
                "reward true", "complete", "error -2000 null", "close"), heard);
        assertEquals(Arrays.asList("mimo VIEW", "mimo CLICK", "mimo REWARDED_CALL", "mimo VIDEO_FINISH"), interactions());
    }

    @Test
    public void templateShowsInTheConfigContainerAndReportsErrorsOnTheMainThread() throws Exception {
        MimoTemplateAd ad = this.<MimoTemplateAd>load("AD_TYPE_TEMPLATE").get(0);
        ad.showAd(heard);
        // The missing-container error is posted to the main looper, so heard stays empty until the
        // looper is idled.
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        config.setTemplateContainer(container);
        ad.showAd(heard);
        assertEquals(1, container.getChildCount());
        ad.ad.interactionListener.onAdClick();
        // The render failure is also posted, so "error -2000 AdRenderFailed" lands after "close"
        // even though it was raised before it, while click and close are heard at once.
        ad.ad.interactionListener.onAdRenderFailed(5, "bad");
        ad.ad.interactionListener.onAdDismissed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error -300 TemplateContainer is null", "show", "click", "close",
                "error -2000 AdRenderFailed"), heard);
    }
}
