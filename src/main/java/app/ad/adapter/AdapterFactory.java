/*
 * Process-wide registry that maps an ad source and ad type to an adapter class and builds adapter
 * instances from it by reflection. Registration stores the class under a combined key and an SDK
 * version string per source. Both create methods look up the class, pass the context and that
 * version to its (Context, String) constructor, and return null when nothing is registered or
 * construction fails.
 */
package app.ad.adapter;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

import app.ad.adapter.core.TrackedAd;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class AdapterFactory {
    /**
     * Keyed by source alone, so registering a second type for the same source overwrites the
     * version stored for all its types.
     */
    public Map<String, String> adapterNames = new HashMap<>();
    public Map<String, Class<? extends AdapterBase>> adapterClasses = new HashMap<>();
    /**
     * Volatile plus the locked second check in getInstance ensures only one instance is ever
     * created and that other threads see it fully built.
     */
    public static volatile AdapterFactory instance = null;

    public static AdapterFactory getInstance() {
        if (instance == null) {
            synchronized (AdapterFactory.class) {
                if (instance == null) {
                    instance = new AdapterFactory();
                }
            }
        }
        return instance;
    }

    public void registerAdapterClass(String adapterDsp, String adapterType, String adapterSdkVersion, Class<? extends AdapterBase> adapterClazz) {
        MLog.d("MMAdAdapterFactory", "registerAdapterClass: " + adapterDsp + ", " + adapterType);
        this.adapterClasses.put(buildKey(adapterDsp, adapterType), adapterClazz);
        this.adapterNames.put(adapterDsp, adapterSdkVersion);
    }

    public LoadAndShowAdapter createLoadAndShowAdapter(Context context, String dsp, String adType) {
        Class<? extends AdapterBase> adapterClass = this.adapterClasses.get(buildKey(dsp, adType));
        String version = this.adapterNames.get(dsp);
        if (adapterClass != null) {
            try {
                // The registered version string is passed as the constructor's second argument; a
                // class without a (Context, String) constructor ends in the catch and yields null.
                return (LoadAndShowAdapter) adapterClass.getDeclaredConstructor(Context.class, String.class).newInstance(context, version);
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
                MLog.e("MMAdAdapterFactory", "Could not create adapter instance", e);
                return null;
            }
        }
        return null;
    }

    public <T extends TrackedAd> AdAdapter<T> createAdapter(Context context, String dsp, String adType) {
        Class<? extends AdapterBase> adapterClass = this.adapterClasses.get(buildKey(dsp, adType));
        String version = this.adapterNames.get(dsp);
        if (adapterClass != null) {
            try {
                MLog.i("MMAdAdapterFactory", "create dsp " + dsp + " adType " + adType + " adapter success");
                return (AdAdapter) adapterClass.getDeclaredConstructor(Context.class, String.class).newInstance(context, version);
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
                MLog.e("MMAdAdapterFactory", "Could not create adapter instance", e);
                return null;
            }
        }
        MLog.i("MMAdAdapterFactory", "create dsp " + dsp + " adType " + adType + " adapter fail please register " + dsp + " adType " + adType + " adapter class");
        return null;
    }

    public final String buildKey(String adapterDsp, String adType) {
        // Joins source and type with a bar, e.g. source "a" and type "banner" give the key
        // "a|banner".
        return String.format("%s|%s", adapterDsp, adType);
    }
}
