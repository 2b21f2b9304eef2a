/*
 * Keeps one process-wide manager that gets the DSP app id config and starts the Tencent, Jingdong
 * and Toutiao SDKs from it. initialize first reads the disk cache on a background executor and, if
 * a config is found, starts the SDKs at once; it then always asks the server for a fresh config. A
 * server reply replaces the config, retries any SDK not yet started and rewrites the cache. The
 * init listener fires once, when Toutiao finishes or is skipped, or when the request fails.
 */
package app.mediation.config;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.widget.JadCustomController;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.common.diagnosis.f;
import com.xiaomi.ad.common.network.e_2;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.loader.TaskCreateInterceptor;
import com.xiaomi.ad.mediation.internal.track.InitAction;
import com.xiaomi.ad.mediation.internal.track.MediationTracker;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;

import app.ad.adapter.AdManager;
import ad.mediation.adapter.AdAdapterRegistry;
import ad.mediation.adapter.AdCallback;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the DSP app ids and initializes the Tencent, Toutiao and Jingdong SDKs.
 */
public class MediationSdkManager implements e_2.d_2<AppIdConfig> {

    /**
     * Written once by init under the class lock; volatile so the unlocked first check sees a fully
     * built manager.
     */
    public static volatile MediationSdkManager instance;

    public static boolean isPersonalizedAdsEnabled() {
        return personalizedAdsEnabled;
    }

    public static MediationSdkManager getInstance() {
        return instance;
    }

    /**
     * Returns the same flag as isPersonalizedAdsEnabled.
     */
    public static boolean isPersonalizedAdsAllowed() {
        return personalizedAdsEnabled;
    }

      /**
       * Static and shared by all instances; setPersonalizedAds changes it, and createToutiaoConfig
       * reads it only when Toutiao is started.
       */
      public static boolean personalizedAdsEnabled = true;
      public Context appContext;
      public AppIdConfig apiConfig;
      public ApiConfigRequest configRequest;
      public String placementId;
      public Handler mainHandler;
      /**
       * These flags record whether each SDK started successfully; a server reply retries only the
       * SDKs whose flag is still false.
       */
      public boolean toutiaoInitialized = false;
      public boolean tencentInitialized = false;
      public boolean jingdongInitialized = false;
      /**
       * Set once by finishInit and never cleared, so the init listener is called at most once per
       * manager.
       */
      public boolean initFinished = false;
      public AdCallback initListener;
      public MediationTracker mediationTracker;

      public MIMOAdSdkConfig sdkConfig;

    public MediationSdkManager(Context context) {
        configRequest = new ApiConfigRequest();
        // Registers this manager, which implements the request's reply callbacks, so
        // a(AppIdConfig) or a(int) gets the result.
        configRequest.a(this);
        // Only the application context is kept, so the manager does not hold on to the caller's
        // context.
        appContext = context.getApplicationContext();
        mediationTracker = new MediationTracker(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: later calls keep the first manager, even if they pass a different
     * context.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (MediationSdkManager.class) {
                if (instance == null) {
                    instance = new MediationSdkManager(context);
                }
            }
        }
    }

    public AppIdConfig getApiConfig() {
        return apiConfig;
    }

    /**
     * These values must be set before loadCachedConfig runs, since its task reads placementId and
     * the SDK starts read sdkConfig.
     */
    public void initialize(String placementId, MIMOAdSdkConfig sdkConfig, AdCallback initListener) {
        this.placementId = placementId;
        this.sdkConfig = sdkConfig;
        this.initListener = initListener;
        loadCachedConfig();
    }

    /**
     * The file write runs on the shared background executor, so the caller does not wait for disk
     * I/O.
     */
    public final void cacheConfig(final AppIdConfig appIdConfig) {
        com.xiaomi.ad.common.util.c.f.submit(new Runnable() {
            @Override
            public void run() {
                File file = com.xiaomi.ad.common.util.a.a(appContext, "mi_mediation_sdk_files", "dspapi_config.json");
                String content = appIdConfig.toCacheString();
                MLog.d("ApiConfigModel", "Save config to cache");
                com.xiaomi.ad.common.io.a.a(content, file);
            }
        });
    }

    /**
     * The cached config is used only while apiConfig is still null, so a server reply that landed
     * first is not replaced by older data.
     */
    public final void loadCachedConfig() {
        com.xiaomi.ad.common.util.c.f.submit(new Runnable() {
            @Override
            public void run() {
                File configFile = com.xiaomi.ad.common.util.a.a(appContext, "mi_mediation_sdk_files", "dspapi_config.json");
                if (configFile.exists()) {
                    String content = com.xiaomi.ad.common.io.a.a(configFile);
                    if (!TextUtils.isEmpty(content)) {
                        AppIdConfig config = AppIdConfig.fromCache(content);
                        MLog.d("ApiConfigModel", "Read cached config " + content);
                        // A corrupt cache still gives an empty config object; its getters return
                        // null, so no SDK starts, and initToutiao then calls finishInit right
                        // away.
                        if (apiConfig == null) {
                            apiConfig = config;
                        }
                    }
                }

                if (apiConfig != null) {
                    initTencent();
                    initJingdong();
                    initToutiao();
                }

                // The network request always runs, with or without a cached config.
                configRequest.startRequest(appContext, placementId);
            }
        });
    }

    public void refreshConfig() {
        MLog.d("ApiConfigModel", "Start to refresh config");
        // A request already in flight is not doubled; this call is then ignored.
        if (configRequest.d()) {
            MLog.w("ApiConfigModel", "Config has been refreshing already");
            return;
        }
        // Only the Toutiao and Tencent flags are cleared, so the next reply starts those two
        // again; Jingdong stays as it is, and initFinished is not reset, so the init listener is
        // not called again.
        toutiaoInitialized = false;
        tencentInitialized = false;
        TaskCreateInterceptor.setBytedanceInitState(false);
        // Registers this manager again before each start, since resetConfigRequest replaces the
        // request object.
        configRequest.a(this);
        configRequest.startRequest(appContext, placementId);
    }

    public void resetConfigRequest() {
        configRequest = new ApiConfigRequest();
    }

    /**
     * apiConfig must be non-null here. TTAdSdk.init is posted to the main looper; Tencent and
     * Jingdong start on the calling thread, so when the callers run Toutiao last, those two are
     * done before the init listener fires.
     */
    public final void initToutiao() {
        final String appId = apiConfig.getBytedanceAppId();
        if (appId != null) {
            AndroidUtils.runOnMainThread(mainHandler, new Runnable() {
                @Override
                public void run() {
                    try {
                        TTAdSdk.init(appContext,
                                createToutiaoConfig(appId, isPersonalizedAdsEnabled()), new TTAdSdk.InitCallback() {
                                    @Override
                                    public void success() {
                                        MLog.i("ApiConfigModel", "ToutiaoSDK init success");
                                        TaskCreateInterceptor.setBytedanceInitState(true);
                                       AdAdapterRegistry.registerToutiaoAdapters(appId);
                                        trackInitAction(appContext, appId, "bytedance");
                                        // The flag is set only on success, so after a failure the
                                        // next server reply tries Toutiao again.
                                        toutiaoInitialized = true;
                                        finishInit();
                                    }

                                    @Override
                                    public void fail(int code, String msg) {
                                        MLog.i("ApiConfigModel", "ToutiaoSDK init failed, code = " + code + ", msg = " + msg);
                                        f.c(com.xiaomi.ad.common.diagnosis.e_2.a(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK));
                                        trackInitAction(appContext, appId, "bytedance");
                                        // A failure still completes init, so the caller is not
                                        // left waiting for a Toutiao start that did not happen.
                                        finishInit();
                                    }
                                });
                    } catch (Exception e) {
                        MLog.e("ApiConfigModel", "toutiao sdk init ex: ", e);
                        f.c(com.xiaomi.ad.common.diagnosis.e_2.a(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK));
                        finishInit();
                    }
                }
            });
        } else {
            // With no Toutiao id, init ends here, once Tencent and Jingdong have been tried.
            finishInit();
        }
    }

    /**
     * Location access and alist are turned off through the custom controller; debug follows
     * sdkConfig and is off when sdkConfig is null.
     */
    public final TTAdConfig createToutiaoConfig(String appId, boolean personalizedAdsEnable) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder().appId(appId)
                .useTextureView(true).appName(AndroidUtils.getApplicationName(appContext,
                        appContext.getPackageName())).titleBarTheme(1)
                .allowShowNotify(true).allowShowPageWhenScreenLock(true)
                .debug(sdkConfig != null && sdkConfig.isDebug()).directDownloadNetworkType(4, 3)
                .supportMultiProcess(false).customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }
                })
                .data(buildPersonalizedAdsData(personalizedAdsEnable).replace("\"", "\\\""));

        TTAdConfig ttAdConfig = builder.build();
        MLog.d("ApiConfigModel", "Init TTAdConfig\uff1a " + ttAdConfig.getData());
        return ttAdConfig;
    }

    public final void initTencent() {
        String tencentAppId = apiConfig.getTencentAppId();
        if (tencentAppId != null) {
            boolean success;
            // Throwable is caught, so even errors in loading the SDK are turned into a failed
            // start here instead of reaching the caller.
            try {
                GDTAdSdk.init(appContext, tencentAppId);
                success = true;
            } catch (Throwable e) {
                success = false;
            }
            if (success) {
                MLog.d("ApiConfigModel", "Tencent SDK init success");
            } else {
                f.c(com.xiaomi.ad.common.diagnosis.e_2.a(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TENCENT_SDK));
                MLog.e("ApiConfigModel", "Tencent SDK init failed");
            }
            if (success) {
              AdAdapterRegistry.getInstance().registerTencentAdapters(tencentAppId);
            }
            TaskCreateInterceptor.setTencentInitState(success);
            trackInitAction(appContext, tencentAppId, "tencent");
            // Holds the real outcome, so a failed start is tried again on the next server reply.
            tencentInitialized = success;
        }
    }

    public final void initJingdong() {
        String appId = apiConfig.getJingdongAppId();
        if (appId != null) {
            try {
                JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                        .setAppId(appId)
                        .setEnableLog(sdkConfig != null && sdkConfig.isDebug())
                        .setCustomController(new JadCustomController() {
                            @Override
                            public String getOaid() {
                                // The Jingdong SDK gets its OAID from the shared device helper.
                                return com.xiaomi.ad.common.device.b.a().a(appContext);
                            }

                            @Override
                            public boolean isCanUseLocation() {
                                return false;
                            }
                        })
                        .build();
                // The application context is cast to Application, as JadYunSdk.init needs one.
                JadYunSdk.init((Application) appContext.getApplicationContext(), config);
                TaskCreateInterceptor.setJingdongInitState(true);
               AdAdapterRegistry.getInstance().registerJingdongAdapters(appId);
                // Unlike the Tencent and Toutiao paths, the init action is tracked only on
                // success.
                trackInitAction(appContext, appId, "jingdong");
                jingdongInitialized = true;
                MLog.d("ApiConfigModel", "Jingdong SDK init Success");
            } catch (Exception e) {
                f.c(com.xiaomi.ad.common.diagnosis.e_2.a(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_JINGDONG_SDK));
                // jingdongInitialized stays false, so the next server reply retries.
                MLog.d("ApiConfigModel", "Jingdong SDK init failed", e);
            }
        }
    }

    public final void trackInitAction(Context context, String appId, String dsp) {
        // Builds an INIT action where dcid carries the DSP's app id and placementid carries the
        // placement given to initialize.
        InitAction.Builder builder = new InitAction.Builder(context);
        builder.dcid(appId).dsp(dsp).placementid(placementId).action("INIT");
        mediationTracker.trackAction(builder.build());

    }

    /**
     * Synchronized because the Toutiao callback, the request failure and the no-Toutiao path can
     * all call it, possibly from different threads.
     */
    public final synchronized void finishInit() {
        if (!initFinished) {
            initFinished = true;
            if (initListener != null) {
                initListener.onComplete();
            }
        }
    }

    /**
     * Gives [{"name":"personal_ads_type","value":1}] when enabled, value 0 when not, and an empty
     * string if building the JSON throws.
     */
    public static String buildPersonalizedAdsData(boolean enabled) {
        try {
            JSONObject pairObj = new JSONObject();
            pairObj.put("name", "personal_ads_type");
            pairObj.put("value", enabled ? 1 : 0);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(pairObj);
            return jsonArray.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Server success callback. The reply replaces any cached config whatever its code, SDKs that
     * already started are skipped, and the reply is written to the cache afterwards.
     */
    @Override
    public void a(AppIdConfig resp) {
        apiConfig = resp;
        if (!tencentInitialized) {
            initTencent();
        }
        if (!jingdongInitialized) {
            initJingdong();
        }
        if (!toutiaoInitialized) {
            initToutiao();
        }
        cacheConfig(apiConfig);
    }

    /**
     * On failure the init listener is still completed; any config read from the cache stays in
     * use.
     */
    @Override
    public void a(int errorCode) {
        MLog.w("ApiConfigModel", "request apiConfig failed");
        finishInit();
    }

    public static void setPersonalizedAds(boolean enabled) {
        // Nothing is done when the value is unchanged, so repeated calls do not push settings to
        // the SDKs again.
        if (personalizedAdsEnabled == enabled) {
            return;
        }
        // A live Toutiao SDK is updated here; an SDK not yet started picks up the flag in
        // createToutiaoConfig.
        if (TTAdSdk.isInitSuccess()) {
            TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalizedAdsData(enabled).replace("\"", "\\\"")).build());
        }
        MimoSdk.setPersonalizedAdEnabled(enabled);
        AdManager.setEnabled(enabled);
        // The Tencent value is inverted: enabled gives 0 and disabled gives 1.
        GlobalSetting.setPersonalizedState(enabled ? 0 : 1);
        personalizedAdsEnabled = enabled;
    }
}
