/*
 * Registers ad-network adapter classes with AdManager and starts the ad layers. For each network
 * and ad-type string, AdManager.registerAdapter is given the network key, the type, the app config
 * id and the adapter class. initAdSdk first builds AdSdkOptions from the MIMO config and starts
 * AdManager, then registers only the mimo adapters. Callers register the other networks themselves
 * through the matching register methods. initMimoSdk starts the MIMO SDK on its own and copies the
 * same debug and staging flags into it.
 */
package ad.mediation.adapter;

import android.content.Context;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.common.diagnosis.e_2;
import com.xiaomi.ad.common.diagnosis.f;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.jingdong.JingdongAdBannerNewAdapter;
import com.xiaomi.ad.mediation.jingdong.JingdongAdFeedAdapter;
import com.xiaomi.ad.mediation.jingdong.JingdongAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdBannerNewAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdFeedAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdSplashAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdTemplateAdapter;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.tencent.TencentAdBannerNewAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdFeedAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdSplashAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdBannerNewAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdFeedAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdSplashAdapter;

import app.ad.adapter.AdManager;
import app.ad.adapter.AdSdkOptions;

public class AdAdapterRegistry {

    /**
     * Lazily created by getInstance; volatile makes the outer unsynchronized null check see a
     * fully built instance.
     */
    public static volatile AdAdapterRegistry instance;

    public static AdAdapterRegistry getInstance() {
        if(instance == null){
            synchronized (AdAdapterRegistry.class){
                // The second check, inside the class lock, stops two threads that both passed the
                // first check from each creating an instance.
                if(instance == null){
                    instance = new AdAdapterRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Static, unlike the other register methods, so it can be called without getInstance; it
     * registers five bytedance types and no template type.
     */
    public static void registerToutiaoAdapters(String appConfigId) {
        AdManager.registerAdapter("bytedance", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", appConfigId, ToutiaoAdFullScreenInterstitialAdapter.class);
        AdManager.registerAdapter("bytedance", "AD_TYPE_REWARD_VIDEO", appConfigId, ToutiaoAdRewardVideoAdapter.class);
        AdManager.registerAdapter("bytedance", "AD_TYPE_BANNER", appConfigId, ToutiaoAdBannerNewAdapter.class);
        AdManager.registerAdapter("bytedance", "AD_TYPE_SPLASH", appConfigId, ToutiaoAdSplashAdapter.class);
        AdManager.registerAdapter("bytedance", "AD_TYPE_FEED", appConfigId, ToutiaoAdFeedAdapter.class);
    }

    /**
     * Mimo is the only network here that registers AD_TYPE_TEMPLATE; it is called from initAdSdk,
     * so calling it again afterwards repeats the same six registrations.
     */
    public void registerMimoAdapters(String appConfigId) {
        AdManager.registerAdapter("mimo", "AD_TYPE_REWARD_VIDEO", appConfigId, MiMoAdRewardVideoAdapter.class);
        AdManager.registerAdapter("mimo", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", appConfigId, MiMoAdFullScreenInterstitialAdapter.class);
        AdManager.registerAdapter("mimo", "AD_TYPE_BANNER", appConfigId, MiMoAdBannerNewAdapter.class);
        AdManager.registerAdapter("mimo", "AD_TYPE_SPLASH", appConfigId, MiMoAdSplashAdapter.class);
        AdManager.registerAdapter("mimo", "AD_TYPE_TEMPLATE", appConfigId, MiMoAdTemplateAdapter.class);
        AdManager.registerAdapter("mimo", "AD_TYPE_FEED", appConfigId, MiMoAdFeedAdapter.class);
    }

    /**
     * Registers the same five types as bytedance, under the "tencent" key.
     */
    public void registerTencentAdapters(String appConfigId) {
        AdManager.registerAdapter("tencent", "AD_TYPE_FEED", appConfigId, TencentAdFeedAdapter.class);
        AdManager.registerAdapter("tencent", "AD_TYPE_REWARD_VIDEO", appConfigId, TencentAdRewardVideoAdapter.class);
        AdManager.registerAdapter("tencent", "AD_TYPE_SPLASH", appConfigId, TencentAdSplashAdapter.class);
        AdManager.registerAdapter("tencent", "AD_TYPE_BANNER", appConfigId, TencentAdBannerNewAdapter.class);
        AdManager.registerAdapter("tencent", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", appConfigId, TencentAdFullScreenInterstitialAdapter.class);
    }

    /**
     * miAdSdkOptions must be non-null because its flags are read before anything else; the
     * listener is handed to AdManager.init unchanged.
     */
    public void initAdSdk(Context context, MIMOAdSdkConfig miAdSdkOptions, String appConfigId, IMediationConfigInitListener iAdConfigInitListener) {
        // init the ad manager first
        AdSdkOptions adSdkOptions = new AdSdkOptions();
        // Only the debug and staging flags are carried over from the MIMO config into the
        // AdManager options.
        adSdkOptions.debug = miAdSdkOptions.isDebug();
        adSdkOptions.staging = miAdSdkOptions.isStaging();
        AdManager.init(context, adSdkOptions, appConfigId, iAdConfigInitListener);
        // then register mimo adapters
        registerMimoAdapters(appConfigId);
    }

    /**
     * Jingdong gets only feed, banner and full-screen interstitial adapters, with no reward video
     * or splash.
     */
    public void registerJingdongAdapters(String appConfigId){
        AdManager.registerAdapter("jingdong", "AD_TYPE_FEED", appConfigId, JingdongAdFeedAdapter.class);
        AdManager.registerAdapter("jingdong", "AD_TYPE_BANNER", appConfigId, JingdongAdBannerNewAdapter.class);
        AdManager.registerAdapter("jingdong", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", appConfigId, JingdongAdFullScreenInterstitialAdapter.class);
    }

    /**
     * Separate from initAdSdk, so starting MimoSdk and starting AdManager are two independent
     * calls the host makes.
     */
    public void initMimoSdk(Context context, MIMOAdSdkConfig miAdSdkOptions, String appConfigId) {
        // init mimo sdk
        MimoSdk.init(context, new MimoSdk.InitCallback() {
            @Override
            public void success() {

            }

            // Only failure is acted on: it records the MIMO-init exception step under
            // DiagnosisStep; the success callback does nothing.
            @Override
            public void fail(int errorCode, String message) {
                f.c(e_2.a(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_MIMO_SDK));
            }
        });
        // The debug and staging switches are set after init has been called, from the same config
        // flags used in initAdSdk.
        MimoSdk.setDebugOn(miAdSdkOptions.isDebug());
        MimoSdk.setStagingOn(miAdSdkOptions.isStaging());
    }
}
