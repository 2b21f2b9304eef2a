/*
 * Tests of the Toutiao wrappers: ads loaded through the registered adapters,
 * or built around stand-in SDK ads, with the network's part played through the stand-ins' fields.
 */
package ads.toutiao.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import ad.mediation.adapter.AdAdapterRegistry;
import app.ad.adapter.AdapterFactory;
import app.ad.adapter.core.TrackedAd;
import com.bytedance.sdk.openadsdk.StandInExpressAd;
import com.bytedance.sdk.openadsdk.StandInFeedAd;
import com.bytedance.sdk.openadsdk.StandInRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.drawad.MMDrawExpressAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.nativead.MMNativeAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import mediation.config.ConfigManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import support.AdWorld;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoAdsTest {
    AdWorld world;
    Activity act;
    FrameLayout box;
    MMAdConfig cfg = new MMAdConfig();
    /**
     * Filled by the rec proxies in call order. Cleared after setUp so init callbacks don't count.
     */
    List<String> events = new ArrayList<>();
    /**
     * The count of tracked bodies right after load. acts() reports only bodies past it, leaving
     * out anything tracked during setup or loading.
     */
    int mark;

    @Before
    public void setUp() throws Exception {
        ConfigManager.instance = null;
        AdapterFactory.instance = null;
        AdAdapterRegistry.instance = null;
        world = AdWorld.start("config/union/v1/getmedconfig", "{\"code\":0,\"comd5\":\"m1\",\"data\":[\"blocked\"]}");
        act = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(act);
        cfg.adPositionId = "p1";
        // The banner container and the banner and insert activities are set up front, because the
        // banner and interstitial shows read them from cfg.
        cfg.setBannerContainer(box);
        cfg.setBannerActivity(act);
        cfg.setInsertActivity(act);
        AdAdapterRegistry.getInstance().initAdSdk(act, new MIMOAdSdkConfig(), "m1", rec(IMediationConfigInitListener.class));
        // Registering with "b1" after init is what makes createAdapter(..., "bytedance", ...) in
        // load find an adapter.
        AdAdapterRegistry.registerToutiaoAdapters("b1");
        AdWorld.settle();
        events.clear();
    }

    @After
    public void tearDown() {
        world.stop();
    }

    <T> T rec(Class<T> type) {
        // Every call on the proxy appends the method name plus its Number, String or Boolean
        // arguments. An MMAdError is reduced to its code and an MMAdReward to isValid, while views
        // and ads are dropped, so onRenderFail(box, "bad", 7) relayed as onAdRenderFail(7, "bad")
        // reads "onAdRenderFail 7 bad".
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            StringBuilder s = new StringBuilder(m.getName());
            for (Object o : args == null ? new Object[0] : args) {
                Object v = o instanceof MMAdError ? ((MMAdError) o).errorCode : o instanceof MMAdReward ? ((MMAdReward) o).isValid : o;
                s.append(v instanceof Number || v instanceof String || v instanceof Boolean ? " " + v : "");
            }
            events.add(s.toString());
            // Each proxied method returns null, so the proxy only fits listeners whose methods
            // return void or an object.
            return null;
        }));
    }

    @SuppressWarnings("unchecked")
    <T> T load(String type) throws Exception {
        List<TrackedAd> got = new ArrayList<>();
        AdapterFactory.getInstance().createAdapter(act, "bytedance", type).load(cfg, new AdLoadListener<TrackedAd>() {
            public void onLoaded(List<TrackedAd> ads) {
                got.addAll(ads);
            }

            public void onError(MMAdError error) {
            }
        });
        AdWorld.settle();
        // Taken after settling, so tracking caused by the load itself sits below mark and is left
        // out of acts().
        mark = world.server.tracked().size();
        return (T) got.get(0);
    }

    /** The actions tracked since the load, with the error code where there is one. */
    String acts() throws Exception {
        AdWorld.settle();
        List<String> bodies = world.server.tracked();
        StringBuilder s = new StringBuilder();
        // Each body gives its action, with ":code" added when an errorCode is present, so a video
        // error tracks as "VIDEO_FAIL:3" and the result joins with single spaces.
        for (String body : bodies.subList(mark, bodies.size())) {
            JSONObject json = new JSONObject(body);
            s.append(' ').append(json.getString("action")).append(json.has("errorCode") ? ":" + json.get("errorCode") : "");
        }
        return s.toString().trim();
    }

    @Test
    public void bannerShowsInItsContainerAndRelaysTheNetwork() throws Exception {
        ToutiaoBannerAd ad = load("AD_TYPE_BANNER");
        StandInExpressAd sdk = (StandInExpressAd) ad.expressAd;
        ad.show(rec(MMBannerAd.AdBannerActionListener.class));
        // Show places the SDK's express view itself as the container's first child.
        assertSame(sdk.getExpressAdView(), box.getChildAt(0));
        sdk.expressInteractionListener.onAdShow(box, 3);
        sdk.expressInteractionListener.onAdClicked(box, 3);
        sdk.expressInteractionListener.onRenderFail(box, "bad", 7);
        // Choosing a dislike reason takes the view out of the box and reports onAdDismissed. A
        // second show puts it back and reports onAdShow again, and destroy empties the box.
        sdk.dislikeCallback.onSelected(0, "no", false);
        assertEquals(0, box.getChildCount());
        ad.show(rec(MMBannerAd.AdBannerActionListener.class));
        assertEquals(1, box.getChildCount());
        ad.destroy();
        assertEquals(0, box.getChildCount());
        assertEquals(asList("onAdShow", "onAdClicked", "onAdRenderFail 7 bad", "onAdDismissed", "onAdShow"), events);
    }

    @Test
    public void feedMapsTheNetworkAdAndRelaysItsEvents() throws Exception {
        ToutiaoFeedAd ad = load("AD_TYPE_FEED");
        StandInFeedAd sdk = (StandInFeedAd) ad.ttFeedAd;
        // Image mode 15 maps to pattern type 5, one of the values checked in the list below.
        sdk.imageMode = 15;
        assertEquals(asList(sdk.title, sdk.description, "Toutiao", sdk.icon.imageUrl, sdk.imageList.get(0).imageUrl,
                        sdk.complianceInfo.appName, sdk.complianceInfo.privacyUrl, sdk.customVideo.videoUrl, 1, 5, 15000L),
                asList(ad.getTitle(), ad.getDescription(), ad.getBrand(), ad.getIcon().url, ad.getImageList().get(0).url,
                        ad.getAppName(), ad.getPrivacyUrl(), ad.getVideoUrl(), ad.getInteractionType(), ad.getPatternType(),
                        ad.getVideoDuration()));
        List<View> views = Collections.singletonList(new View(act));
        ad.registerView(act, box, null, views, views, null, rec(MMFeedAd.FeedAdInteractionListener.class),
                rec(MMFeedAd.FeedAdVideoListener.class));
        // registerView hands the same container and click view list to the SDK ad, not copies.
        assertSame(box, sdk.container);
        assertSame(views, sdk.clickViews);
        // Both the plain and the creative click relay as onAdClicked and are tracked as CLICK.
        // onAdShown comes from registration, before either click.
        sdk.interactionListener.onAdClicked(box, sdk);
        sdk.interactionListener.onAdCreativeClick(box, sdk);
        sdk.videoAdListener.onVideoLoad(sdk);
        sdk.videoAdListener.onVideoAdStartPlay(sdk);
        // The feed video error relays only its first code, "onVideoError 3", and tracks
        // VIDEO_FAIL:3.
        sdk.videoAdListener.onVideoError(3, 4);
        sdk.videoAdListener.onVideoAdComplete(sdk);
        ad.reportVideoPause(40);
        ad.reportVideoStartError(6, 8);
        ad.setDownLoadListener(rec(MMFeedAd.FeedAdAppDownLoadListener.class));
        TTAppDownloadListener d = sdk.downloadListener;
        // Progress is current*100/total with 0 for an empty total: (0, 0) gives 0 twice and (2048,
        // 512) gives 25. Repeated starts, finishes and installs are each relayed but tracked once,
        // as DOWNLOAD_START, DOWNLOAD_SUCCESS and INSTALL_SUCCESS.
        d.onDownloadActive(0, 0, "f", "a");
        d.onDownloadActive(0, 0, "f", "a");
        d.onDownloadActive(2048, 512, "f", "a");
        d.onDownloadFinished(2048, "f", "a");
        d.onDownloadFinished(2048, "f", "a");
        d.onInstalled("f", "a");
        d.onInstalled("f", "a");
        assertEquals(asList("onAdShown", "onAdClicked", "onAdClicked", "onVideoLoaded 15", "onVideoStart", "onVideoError 3",
                "onVideoCompleted", "onDownloadProgress 0", "onDownloadProgress 0", "onDownloadProgress 25",
                "onDownloadFinished", "onDownloadFinished", "onInstalled", "onInstalled"), events);
        assertEquals("VIEW CLICK CLICK VIDEO_LOADED VIDEO_START VIDEO_FAIL:3 VIDEO_FINISH VIDEO_PAUSE VIDEO_START_FAIL:6"
                + " DOWNLOAD_START DOWNLOAD_SUCCESS INSTALL_SUCCESS", acts());
        assertEquals("bytedance", world.actions("VIEW").get(0).getString("dsp"));
        // The pause and start-error reports go both to tracking and through to the SDK's video
        // object, with their arguments.
        assertEquals(asList("reportVideoPause(40)", "reportVideoStartError(6,8)"), sdk.customVideo.reports);
    }

    @Test
    public void feedCodeMappingsAndDownloadRules() throws Exception {
        ToutiaoFeedAd ad = load("AD_TYPE_FEED");
        StandInFeedAd sdk = (StandInFeedAd) ad.ttFeedAd;
        String codes = "";
        // Interaction types 2, 3, 4, 5 and 7 give 2, 3, 1, 4 and 0. Image modes 2, 3, 4, 5, 15 and
        // 9 give 2, 1, 4, 5, 5 and 0. Together they spell "23140214550".
        for (int type : new int[]{2, 3, 4, 5, 7}) {
            sdk.interactionType = type;
            codes += ad.getInteractionType();
        }
        for (int mode : new int[]{2, 3, 4, 5, 15, 9}) {
            sdk.imageMode = mode;
            codes += ad.getPatternType();
        }
        assertEquals("23140214550", codes);
        ad.setDownLoadListener(rec(MMFeedAd.FeedAdAppDownLoadListener.class));
        TTAppDownloadListener d = sdk.downloadListener;
        d.onDownloadActive(100, 10, "f", "a");
        d.onDownloadFinished(100, "f", "a");
        d.onInstalled("f", "a");
        // After an install, a new start is tracked as DOWNLOAD_START again.
        d.onDownloadActive(0, 0, "f", "a");
        // After destroy, a finish is neither relayed nor tracked, while an install is still
        // relayed as onInstalled but not tracked.
        ad.destroy();
        d.onDownloadFinished(100, "f", "a");
        d.onInstalled("f", "a");
        assertEquals(asList("onDownloadProgress 10", "onDownloadFinished", "onInstalled", "onDownloadProgress 0", "onInstalled"), events);
        assertEquals("DOWNLOAD_START DOWNLOAD_SUCCESS INSTALL_SUCCESS DOWNLOAD_START", acts());
    }

    @Test
    public void interstitialShowsOnTheInsertActivityAndTracksTheNetwork() throws Exception {
        // The full screen interstitial type loads as a ToutiaoInterstitialAd. It shows on cfg's
        // insert activity with the express view under the activity's content view.
        ToutiaoInterstitialAd ad = load("AD_TYPE_FULL_SCREEN_INTERSTITIAL");
        StandInExpressAd sdk = (StandInExpressAd) ad.expressAd;
        ad.show(rec(MMInterstitialAd.AdInsertActionListener.class));
        assertSame(act, sdk.shownActivity);
        assertSame(act.findViewById(android.R.id.content), sdk.getExpressAdView().getParent());
        TTNativeExpressAd.AdInteractionListener l = (TTNativeExpressAd.AdInteractionListener) sdk.expressInteractionListener;
        // Click, render failure and dismissal relay as onAdClicked, onAdRenderFail and
        // onAdDismissed. They are tracked as CLICK, RENDER_FAIL and CLOSE after the VIEW from
        // showing.
        l.onAdClicked(null, 3);
        l.onRenderFail(null, "bad", 5);
        l.onAdDismiss();
        assertEquals(asList("onAdShow", "onAdClicked", "onAdRenderFail 5 bad", "onAdDismissed"), events);
        assertEquals("VIEW CLICK RENDER_FAIL CLOSE", acts());
    }

    @Test
    public void rewardVideoPlaysAndRelaysTheNetwork() throws Exception {
        ToutiaoRewardVideoAd ad = load("AD_TYPE_REWARD_VIDEO");
        StandInRewardVideoAd sdk = (StandInRewardVideoAd) ad.ttRewardVideoAd;
        ad.setInteractionListener(rec(MMRewardVideoAd.RewardVideoAdInteractionListener.class));
        // Unlike the mimo reward video, the activity passed to showAd is the one the SDK ad is
        // shown on.
        ad.showAd(act);
        assertSame(act, sdk.shownActivity);
        TTRewardVideoAd.RewardAdInteractionListener l = sdk.rewardAdInteractionListener;
        // The video bar click relays as onAdClicked. A verified reward relays as "onAdReward true"
        // and tracks REWARDED_CALL. Closing is relayed but not tracked.
        l.onAdVideoBarClick();
        l.onVideoComplete();
        l.onRewardVerify(true, 1, "coin");
        l.onAdClose();
        assertEquals(asList("onAdShown", "onAdClicked", "onAdVideoComplete", "onAdReward true", "onAdClosed"), events);
        assertEquals("VIEW CLICK VIDEO_FINISH REWARDED_CALL", acts());
    }

    @Test
    public void drawAdRelaysShowAndFourKindsOfClick() {
        ToutiaoDrawAd ad = new ToutiaoDrawAd(act, cfg);
        ad.setInteractionListener(rec(MMDrawAd.DrawAdInteractionListener.class));
        StandInFeedAd sdk = new StandInFeedAd(act, "p1", 0);
        // The draw ad itself is given to the SDK as its interaction listener. Registration reports
        // onAdShow, and the two SDK click kinds map to the register-view and creative-view
        // callbacks.
        sdk.registerViewForInteraction(box, null, null, ad);
        sdk.interactionListener.onAdClicked(box, sdk);
        sdk.interactionListener.onAdCreativeClick(box, sdk);
        // The ad's own onClick and onClickRetry give the third and fourth kinds of click. No
        // tracking is asserted here.
        ad.onClick();
        ad.onClickRetry();
        assertEquals(asList("onAdShow", "onAdRegisterViewClicked", "onAdRegisterCreativeViewClicked", "onAdSelfViewClick",
                "onAdClickRetry"), events);
    }

    @Test
    public void drawExpressAdShowsAndTracksDownloadAndVideo() throws Exception {
        StandInExpressAd sdk = new StandInExpressAd(act, "p1", 0, "draw", Color.BLACK, 0, 0);
        // Interaction type 5 gives 4, the same mapping the feed ad uses.
        sdk.interactionType = 5;
        ToutiaoDrawExpressAd ad = new ToutiaoDrawExpressAd(sdk, act, cfg);
        assertSame(sdk.getExpressAdView(), ad.getAdView());
        assertEquals(4, ad.getInteractionType());
        ad.show(rec(MMDrawExpressAd.AdDrawExpressActionListener.class));
        assertSame(act, sdk.shownActivity);
        ad.setDownLoadListener(rec(MMDrawExpressAd.DrawAdDownLoadListener.class));
        ad.setVideoAdListener(rec(MMDrawExpressAd.DrawVideoAdListener.class));
        TTAppDownloadListener d = sdk.downloadListener;
        // Progress 300 of 1200 gives 25. The second install is relayed but tracked only once.
        d.onDownloadActive(1200, 300, "f", "a");
        d.onDownloadFinished(1200, "f", "a");
        d.onInstalled("f", "a");
        d.onInstalled("f", "a");
        TTNativeExpressAd.ExpressVideoAdListener v = sdk.videoAdListener;
        v.onVideoLoad();
        v.onVideoAdStartPlay();
        // The draw express video error relays both codes, "onVideoError 3 4", while tracking only
        // the first as VIDEO_FAIL:3.
        v.onVideoError(3, 4);
        v.onVideoAdComplete();
        assertEquals(asList("onDownLoadProgress 25", "onDownLoadFinished",
                "onInstalled", "onInstalled", "onVideoLoad", "onVideoAdStartPlay", "onVideoError 3 4", "onVideoAdComplete"), events);
        assertEquals("DOWNLOAD_START DOWNLOAD_SUCCESS INSTALL_SUCCESS VIDEO_LOADED VIDEO_START VIDEO_FAIL:3 VIDEO_FINISH", acts());
    }

    @Test
    public void nativeAdCopiesImagesAndTracksShowAndClicks() throws Exception {
        StandInFeedAd sdk = new StandInFeedAd(act, "p1", 0);
        ToutiaoNativeAd ad = new ToutiaoNativeAd(sdk, act, cfg);
        // The icon and first image URL are copied from the SDK ad, and the image keeps its height
        // of 388.
        assertEquals(asList(sdk.icon.imageUrl, sdk.imageList.get(0).imageUrl, 388),
                asList(ad.icon.url, ad.imageList.get(0).url, ad.imageList.get(0).height));
        ad.setInteractionListener(rec(MMNativeAd.NativeAdInteractionListener.class));
        // Registration reports onAdShown and tracks VIEW. Both click kinds relay as onAdClicked
        // and are tracked as CLICK.
        sdk.registerViewForInteraction(box, null, null, ad);
        sdk.interactionListener.onAdClicked(box, sdk);
        sdk.interactionListener.onAdCreativeClick(box, sdk);
        assertEquals(asList("onAdShown", "onAdClicked", "onAdClicked"), events);
        assertEquals("VIEW CLICK CLICK", acts());
    }
}
