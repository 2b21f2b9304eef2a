/*
 * Example, not a test: starts the library the way an app does, under Robolectric, against the
 * stand-in ad server (serving example/config/union/v1/*.json) and the stand-in SDKs, and prints
 * what happens. For each network it loads two feed ads, registers a view and plays a click.
 * Run with: mvn -q test -Dtest=MediationExample
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.mediation.adapter.AdAdapterRegistry;
import ad.mediation.tencent.TencentFeedAd;
import ad.mimo.MimoFeedAd;
import ads.toutiao.adapter.ToutiaoFeedAd;
import adserver.StandInAdServer;
import app.ad.adapter.AdAdapter;
import app.ad.adapter.AdapterFactory;
import app.mediation.config.MediationSdkManager;
import com.bytedance.sdk.openadsdk.StandInFeedAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import mediation.config.ConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * RobolectricTestRunner gives the test an Android environment on the JVM, so the Activity, views
 * and main Looper used below work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

    @Test
    public void run() throws Exception {
        // Maven sets the basedir property to the module directory. When it is absent, "." makes
        // the path resolve against the working directory, so the example folder must sit there.
        StandInAdServer server = new StandInAdServer(new File(System.getProperty("basedir", "."), "example"));
        server.start();
        // This is set before any init call, so code that reads ad.server.url sees the local
        // server's base URL.
        System.setProperty("ad.server.url", server.baseUrl());
        // setup() drives the activity through create, start and resume so it can host views. Every
        // ad container below is added to screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);

        MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig();
        // The listener reports only the outcome: onSuccess prints the black list ConfigManager
        // holds at that moment, and onFailed prints the code.
        AdAdapterRegistry.getInstance().initAdSdk(activity, sdkConfig, "example-app", new IMediationConfigInitListener() {
            public void onSuccess() {
                System.out.println("black list: " + ConfigManager.getInstance().getBlackListConfig().blackList);
            }
            public void onFailed(int code) { System.out.println("mediation config failed: " + code); }
        });
        AdAdapterRegistry.getInstance().initMimoSdk(activity, sdkConfig, "example-app");
        MediationSdkManager.init(activity);
        // A one-element array lets the lambda flip the flag, since a lambda cannot assign a local
        // variable.
        boolean[] started = {false};
        MediationSdkManager.getInstance().initialize("example-placement", sdkConfig, () -> started[0] = true);
        // This polls for at most 50 settle rounds. If the start callback never fires, the loop
        // simply ends and the example carries on with whatever networks have started.
        for (int i = 0; i < 50 && !started[0]; i++) {
            settle();
        }
        // Copying into a TreeMap sorts the entries by network name, so the printout order does not
        // depend on the factory's map.
        System.out.println("networks started (network=app id): " + new TreeMap<>(AdapterFactory.getInstance().adapterNames));

        // The dsp string both picks the adapter and builds the position id, so "tencent" loads
        // from "tencent-feed".
        for (String dsp : new String[] {"mimo", "tencent", "jingdong", "bytedance"}) {
            AdAdapter<MMFeedAd> adapter = AdapterFactory.getInstance().createAdapter(activity, dsp, "AD_TYPE_FEED");
            MMAdConfig config = new MMAdConfig();
            config.adPositionId = dsp + "-feed";
            // Two ads are asked for. An adapter built on BatchAdAdapter would make Math.max(1, 2)
            // = 2 SDK requests and call the listener once, after both answer.
            config.adCount = 2;
            List<MMFeedAd> ads = new ArrayList<>();
            adapter.load(config, new AdLoadListener<MMFeedAd>() {
                public void onLoaded(List<MMFeedAd> loaded) { ads.addAll(loaded); }
                public void onError(MMAdError error) { System.out.println(dsp + " load error " + error.errorCode); }
            });
            // Without this settle, load answers could still be queued and ads.size() would print
            // 0.
            settle();
            System.out.println(dsp + ": " + ads.size() + " ads");
            for (MMFeedAd ad : ads) {
                // The prefix is built once per ad and captured by the listener below, so each
                // event line names its ad.
                String name = "  " + dsp + " \"" + ad.getTitle() + "\": ";
                FrameLayout container = new FrameLayout(activity);
                TextView view = new TextView(activity);
                view.setText(ad.getTitle());
                container.addView(view);
                // Attaching the container to screen puts the ad's view in the activity's hierarchy
                // instead of leaving it detached.
                screen.addView(container);
                // The one TextView serves as both the source view and the only click view.
                // Creative views, logo layout params and the video listener are passed as null.
                ad.registerView(activity, container, view, Collections.singletonList(view), null, null,
                        new MMFeedAd.FeedAdInteractionListener() {
                            public void onAdShown() { System.out.println(name + "shown"); }
                            public void onAdClicked() { System.out.println(name + "clicked"); }
                            public void onAdError(MMAdError error) { System.out.println(name + "error " + error.errorCode); }
                        }, null);
                // Settling between registerView and the click lets any shown event be printed
                // before the clicked one.
                settle();
                click(dsp, ad, view);
                settle();
            }
        }

        // LinkedHashMap keeps action names in first-seen order. merge adds 1 per body, so VIEW,
        // CLICK, VIEW gives {VIEW=2, CLICK=1}.
        Map<String, Integer> received = new LinkedHashMap<>();
        for (String body : server.tracked()) {
            received.merge(new JSONObject(body).optString("action"), 1, Integer::sum);
        }
        System.out.println("actions the server received: " + received);
        server.stop();
    }

    /** Plays the network's part: the user's tap as each stand-in SDK reports it. */
    static void click(String dsp, MMFeedAd ad, View view) {
        // Each branch casts the ad to the wrapper type that network's adapter returns. The cast
        // fails if the types do not match.
        if (dsp.equals("mimo")) {
            ((MimoFeedAd) ad).nativeAd.interactionListener.onAdClick();
        } else if (dsp.equals("tencent")) {
            ((TencentFeedAd) ad).nativeAd.eventListener.onADClicked();
        } else if (dsp.equals("jingdong")) {
            // Here the tap goes through the view itself, so it reaches whatever click listener
            // registerView left on it.
            view.performClick();
        } else {
            // This branch is the final else, so any dsp name not matched above is treated as
            // bytedance. The listener receives the tapped view and the SDK ad itself.
            StandInFeedAd feedAd = (StandInFeedAd) ((ToutiaoFeedAd) ad).ttFeedAd;
            feedAd.interactionListener.onAdClicked(view, feedAd);
        }
    }

    /** Runs the library's background work and the paused main looper until both are quiet. */
    static void settle() throws Exception {
        // The queue wait and the looper drain run four times, because each can leave new work for
        // the other. A single pass could leave answers undelivered.
        for (int i = 0; i < 4; i++) {
            com.xiaomi.ad.common.util.c.f.submit(() -> { }).get();
            // Robolectric's paused main looper runs nothing on its own. idle() runs every task
            // that is due now.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
