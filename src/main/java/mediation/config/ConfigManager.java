/*
 * Holds the mediation config (the black list). init makes the instance and asks the server with a
 * MediationConfigRequest; the end of that first request, success or failure, is told to the init
 * listener once. reloadConfig asks again with a fresh request; a reply replaces the config held.
 */
package mediation.config;

import android.content.Context;

import com.xiaomi.ad.common.network.e_2;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class ConfigManager implements e_2.d_2<BlackListConfig> {
    public static final String TAG = "ConfigManager";
    /**
     * Replaced by each init, so getInstance gives the latest; null before the first init.
     */
    public static volatile ConfigManager instance;
    public Context mContext;
    public String mAppId;
    public IMediationConfigInitListener mInitListener;
    /**
     * Set once the init listener has been told, so later requests don't tell it again.
     */
    public boolean mInitNotified;
    public BlackListConfig mConfig;
    public MediationConfigRequest mRequest;

    public ConfigManager(Context context, String appId, IMediationConfigInitListener initListener) {
        this.mContext = context.getApplicationContext();
        this.mAppId = appId;
        this.mInitListener = initListener;
    }

    public static void init(Context context, String appId, IMediationConfigInitListener initListener) {
        ConfigManager configManager = new ConfigManager(context, appId, initListener);
        instance = configManager;
        configManager.reloadConfig();
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public BlackListConfig getConfig() {
        return mConfig;
    }

    public BlackListConfig getBlackListConfig() {
        return mConfig;
    }

    public void clearConfig() {
        mConfig = null;
    }

    public void reloadConfig() {
        MLog.d(TAG, "Start to load mediation config");
        mRequest = new MediationConfigRequest();
        mRequest.setAppId(mAppId);
        mRequest.a(this);
        mRequest.fetch(mContext);
    }

    @Override
    public void a(BlackListConfig result) {
        MLog.d(TAG, "Mediation config loaded");
        mConfig = result;
        IMediationConfigInitListener listener = takeInitListener();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void a(int errorCode) {
        MLog.w(TAG, "Mediation config request failed: " + errorCode);
        IMediationConfigInitListener listener = takeInitListener();
        if (listener != null) {
            listener.onFailed(errorCode);
        }
    }

    /**
     * Gives the init listener the first time only, null after.
     */
    public final synchronized IMediationConfigInitListener takeInitListener() {
        if (mInitNotified) {
            return null;
        }
        mInitNotified = true;
        return mInitListener;
    }
}
