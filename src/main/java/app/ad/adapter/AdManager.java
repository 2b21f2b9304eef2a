/*
 * Static entry point that stores the SDK options, sets logging and starts loading the mediation
 * config. It also holds a separate enabled flag and forwards adapter registration to the factory.
 */
package app.ad.adapter;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import mediation.config.ConfigManager;

public class AdManager {
    /**
     * Read by isEnabled and written only by setEnabled; it is separate from the options' enabled
     * field and starts true.
     */
    public static boolean enabled = true;
    public static AdSdkOptions config;

    public static void init(Context context, AdSdkOptions sdkOptions, String token, IMediationConfigInitListener initListener) {
        config = sdkOptions;
        // Logging follows the options' debug flag, so init must run before setDebugMode or the
        // debug setting it makes is overwritten.
        if (sdkOptions.debug) {
            MLog.setDebugOn();
        } else {
            MLog.setDebugOff();
        }
        ConfigManager.init(context, token, initListener);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void updateDebugState(boolean isDebug) {
        if (config != null) {
            // The options' enabled field changes only when options are set, but the config is
            // still cleared and reloaded either way.
            config.enabled = isDebug;
        }
        if (ConfigManager.getInstance() != null) {
            ConfigManager.getInstance().clearConfig();
            ConfigManager.getInstance().reloadConfig();
        }
    }

    public static void setEnabled(boolean enabled) {
        AdManager.enabled = enabled;
    }

    public static void registerAdapter(String adapterDsp, String adapterType, String adapterSdkVersion, Class<? extends AdapterBase> adapterClazz) {
        AdapterFactory.getInstance().registerAdapterClass(adapterDsp, adapterType, adapterSdkVersion, adapterClazz);
    }

    public static AdSdkOptions getConfig() {
        return config;
    }

    public static void setConfig(AdSdkOptions sdkOptions) {
        config = sdkOptions;
    }

    public static void setDebugMode(boolean isDebugMode) {
        if (config != null) {
            config.debug = isDebugMode;
        }
        if (isDebugMode) {
            MLog.setDebugOn();
        } else {
            MLog.setDebugOff();
        }
    }
}
