/*
 * Tests of the Tencent wrappers, loaded through the registered adapters; the
 * network's part is played through the stand-ins' listener fields.
 */
package ad.mediation.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ad.mediation.adapter.AdAdapterRegistry;
import app.ad.adapter.AdapterFactory;
import app.mediation.config.MediationSdkManager;
import mediation.config.ConfigManager;
import support.AdWorld;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TencentAdsTest {
    List<String> heard = new ArrayList<>();
    Object[] last;
    AdWorld world;
    Activity activity;
    MMAdConfig config = new MMAdConfig();

    @Before
    public void start() throws Exception {
        // Every static singleton is reset, MediationSdkManager included, so each test starts the
        // layer afresh.
        MediationSdkManager.instance = null;
        ConfigManager.instance = null;
        AdapterFactory.instance = null;
        AdAdapterRegistry.instance = null;
        world = AdWorld.start("config/union/v1/getmedconfig", "{\"code\":0,\"comd5\":\"m1\",\"data\":[\"blocked\"]}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null init listener is passed; the tests here only need the config loaded.
        AdAdapterRegistry.getInstance().initAdSdk(activity, new MIMOAdSdkConfig(), "app", null);
        AdAdapterRegistry.getInstance().registerTencentAdapters("t1");
        AdWorld.settle();
        config.adPositionId = "p1";
        config.adCount = 1;
    }

    @After
    public void stop() {
        world.stop();
    }

    <T> T spy(Class<T> type) {
        // spy makes a proxy of any interface that stores each call's arguments in last and appends
        // the method name plus a suffix to heard. The suffix is an MMAdError's errorCode, an
        // MMAdReward's isValid, or nothing otherwise, so onAdError with code -800 reads
        // "onAdError-800". Every call returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            last = a;
            heard.add(m.getName() + (a == null ? "" : a[0] instanceof MMAdError ? ((MMAdError) a[0]).errorCode
                    : a[0] instanceof MMAdReward ? ((MMAdReward) a[0]).isValid : ""));
            return null;
        }));
    }

    @SuppressWarnings("unchecked")
    <T> T load(String type) throws Exception {
        heard.clear();
        AdapterFactory.getInstance().createAdapter(activity, "tencent", "AD_TYPE_" + type).load(config, spy(AdLoadListener.class));
        AdWorld.settle();
        assertEquals(List.of("onLoaded"), heard);
        heard.clear();
        return (T) ((List<?>) last[0]).get(0);
    }

    /**
     * Each named action must have been recorded exactly once by AdWorld; the action name is the
     * assert message.
     */
    void assertTrackedOnce(String... actions) throws Exception {
        for (String action : actions) {
            assertEquals(action, 1, world.actions(action).size());
        }
    }

    @Test
    public void bannerShowsInContainerRelaysEventsAndEmptiesOnDestroy() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        config.setBannerContainer(container);
        config.setBannerActivity(activity);
        TencentBannerAd ad = load("BANNER");
        ad.show(spy(MMBannerAd.AdBannerActionListener.class));
        // The banner's view becomes the container's first child.
        assertSame(ad.bannerView, container.getChildAt(0));
        ad.bannerView.listener.onADClicked();
        ad.bannerView.listener.onADClosed();
        assertEquals(List.of("onAdShow", "onAdClicked", "onAdDismissed"), heard);
        ad.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedBindsViewsAndRelaysEventsAndVideo() throws Exception {
        TencentFeedAd ad = load("FEED");
        NativeUnifiedADData data = ad.nativeAd;
        // The pattern type is set before registerView so it applies when the views are bound.
        data.adPatternType = 2;
        FrameLayout parent = new FrameLayout(activity);
        FrameLayout child = new FrameLayout(activity);
        child.addView(ad.getVideoView(activity));
        parent.addView(child);
        List<View> cta = List.of(new View(activity));
        ad.registerView(activity, parent, child, List.of(child), cta, null,
                spy(MMFeedAd.FeedAdInteractionListener.class), spy(MMFeedAd.FeedAdVideoListener.class));
        // registerView puts a NativeAdContainer at index 0 of the parent, holding the child, and
        // hands it and the CTA list to the network data.
        NativeAdContainer box = (NativeAdContainer) parent.getChildAt(0);
        assertSame(child, box.getChildAt(0));
        assertSame(box, data.container);
        assertSame(cta, data.ctaViews);
        // heard's first entry, onAdShown, comes from registering and this settle, not from an
        // event raised below.
        AdWorld.settle();
        data.eventListener.onADClicked();
        // The network error 7 reaches the listener as onAdError with -800, the wrapper's own code,
        // while the video error keeps its code 8.
        data.eventListener.onADError(new AdError(7, "bad"));
        data.mediaListener.onVideoStart();
        data.mediaListener.onVideoCompleted();
        data.mediaListener.onVideoError(new AdError(8, "broken"));
        assertEquals(List.of("onAdShown", "onAdClicked", "onAdError-800", "onVideoStart", "onVideoCompleted", "onVideoError8"), heard);
        // reportVideoPause adds the VIDEO_PAUSE action checked below.
        ad.reportVideoPause(50);
        assertTrackedOnce("VIEW", "CLICK", "VIDEO_START", "VIDEO_FINISH", "VIDEO_FAIL", "VIDEO_PAUSE");
        // Registering again does not wrap a second time: the parent still has one child, the same
        // container.
        ad.registerView(activity, parent, child, null, null, null, null, null);
        assertEquals(1, parent.getChildCount());
        assertSame(box, parent.getChildAt(0));
    }

    @Test
    public void feedMapsPatternsImagesAppInfoAndAutoPlay() throws Exception {
        TencentFeedAd ad = load("FEED");
        NativeUnifiedADData data = ad.nativeAd;
        assertEquals(List.of(data.title, data.desc, data.iconUrl, data.imgUrl), List.of(ad.getTitle(), ad.getDescription(), ad.getIcon().url, ad.getVideoCoverImage()));
        MMAdImage image = ad.getImageList().get(0);
        assertEquals(List.of(data.imgUrl, 1280, 720), List.of(image.url, image.width, image.height));
        data.imgList = List.of("a", "b");
        // Each row is {adPatternType, expected getPatternType, expected image count}. With two
        // URLs in imgList, pattern 3 gives patternType 4 and two images, and pattern 9 gives 0 and
        // no list, counted as 0.
        int[][] patterns = {{1, 3, 1}, {2, 5, 1}, {3, 4, 2}, {4, 1, 1}, {9, 0, 0}};
        for (int[] p : patterns) {
            data.adPatternType = p[0];
            List<MMAdImage> images = ad.getImageList();
            assertEquals(List.of(p[1], p[2]), List.of(ad.getPatternType(), images == null ? 0 : images.size()));
        }
        // A non-app ad has interaction type 0 and a null app name. Once appAd and MIIT info are
        // set, the type is 1 and the app fields come from that info.
        assertEquals(0, ad.getInteractionType());
        assertNull(ad.getAppName());
        data.appAd = true;
        data.appMiitInfo = new NativeUnifiedADAppMiitInfo();
        data.appMiitInfo.appName = "n";
        data.appMiitInfo.versionName = "v";
        data.appMiitInfo.authorName = "d";
        data.appMiitInfo.privacyAgreement = "u";
        assertEquals(List.of(1, "n", "v", "d", "u"), List.of(ad.getInteractionType(), ad.getAppName(), ad.getAppVersion(), ad.getDeveloperName(), ad.getPrivacyUrl()));
        // Rows are {videoAutoPlayPolicy, expected getAutoPlayPolicy}: 0 gives 1, 1 gives 0, and 2
        // stays 2. The config is read again on each call.
        int[][] policies = {{0, 1}, {1, 0}, {2, 2}};
        for (int[] p : policies) {
            config.videoAutoPlayPolicy = p[0];
            assertEquals(p[1], ad.getAutoPlayPolicy());
        }
    }

    @Test
    public void feedDownloadEventsReachListenerAndTrackOnce() throws Exception {
        TencentFeedAd ad = load("FEED");
        NativeUnifiedADData data = ad.nativeAd;
        data.appAd = true;
        ad.setDownLoadListener(spy(MMFeedAd.FeedAdAppDownLoadListener.class));
        FrameLayout parent = new FrameLayout(activity);
        FrameLayout child = new FrameLayout(activity);
        parent.addView(child);
        ad.registerView(activity, parent, child, null, null, null, null, null);
        // Each row is {appStatus, progress}. The nine changes make ten listener calls, and
        // repeated finished or installed states are heard again each time. Even so,
        // DOWNLOAD_START, DOWNLOAD_SUCCESS and INSTALL_SUCCESS are each tracked only once.
        int[][] steps = {{4, 0}, {4, 50}, {8, 100}, {8, 100}, {1, 100}, {1, 100}, {8, 100}, {16, 0}, {32, 0}};
        for (int[] s : steps) {
            data.appStatus = s[0];
            data.progress = s[1];
            data.eventListener.onADStatusChanged();
        }
        assertEquals(List.of("onIdle", "onDownloadProgress", "onDownloadProgress", "onDownloadFinished", "onDownloadFinished",
                "onInstalled", "onInstalled", "onDownloadFinished", "onDownloadFailed", "onDownloadPaused"), heard);
        assertTrackedOnce("DOWNLOAD_START", "DOWNLOAD_SUCCESS", "INSTALL_SUCCESS");
    }

    @Test
    public void interstitialShowsInFullScreenOrVideoModeAndRelaysEvents() throws Exception {
        config.setInsertActivity(activity);
        TencentFullScreenInterstitialAd ad = load("FULL_SCREEN_INTERSTITIAL");
        ad.setInteractionListener(spy(MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener.class));
        ad.showAd(activity);
        // Events are raised on the interstitial's listener fields. The video error is tracked as
        // VIDEO_FAIL but is not relayed to heard.
        ad.interstitialAd.listener.onADClicked();
        ad.interstitialAd.mediaListener.onVideoComplete();
        ad.interstitialAd.mediaListener.onVideoError(new AdError(9, "x"));
        ad.interstitialAd.listener.onADClosed();
        assertEquals(List.of("onAdShown", "onAdClicked", "onAdVideoComplete", "onAdClosed"), heard);
        assertTrackedOnce("VIEW", "CLICK", "VIDEO_FINISH", "VIDEO_FAIL", "CLOSE");
        TencentFullScreenInterstitialAd video = load("FULL_SCREEN_INTERSTITIAL");
        // In video mode showAd with a null activity still shows the ad, and heard gets onAdShown.
        video.setVideoMode(true);
        video.setInteractionListener(spy(MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener.class));
        video.showAd(null);
        assertEquals(List.of("onAdShown"), heard);
    }

    @Test
    public void rewardVideoRelaysEventsAndRefusesShownOrExpired() throws Exception {
        config.setRewardVideoActivity(activity);
        TencentRewardVideoAd ad = load("REWARD_VIDEO");
        ad.setInteractionListener(spy(MMRewardVideoAd.RewardVideoAdInteractionListener.class));
        ad.showAd(activity);
        RewardVideoADListener network = ad.rewardVideoAD.listener;
        network.onADClick();
        network.onVideoComplete();
        // An empty reward map still gives a valid reward, heard as "onAdRewardtrue".
        network.onReward(Map.of());
        network.onADClose();
        // Showing an ad already shown fails with -2200. After shown and valid are cleared, the
        // next show fails with -2100. A late network error 6 then passes through as onAdError6.
        ad.showAd(activity);
        ad.rewardVideoAD.shown = false;
        ad.rewardVideoAD.valid = false;
        ad.showAd(activity);
        network.onError(new AdError(6, "late"));
        assertEquals(List.of("onAdShown", "onAdClicked", "onAdVideoComplete", "onAdRewardtrue", "onAdClosed",
                "onAdError-2200", "onAdError-2100", "onAdError6"), heard);
        // The two refused shows add no second VIEW; each action is tracked once.
        assertTrackedOnce("VIEW", "CLICK", "VIDEO_FINISH", "REWARDED_CALL");
    }
}
