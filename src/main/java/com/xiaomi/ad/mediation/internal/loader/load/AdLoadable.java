/*
 * Something that loads a list of ads for a config and reports them to a load listener.
 */
package com.xiaomi.ad.mediation.internal.loader.load;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public interface AdLoadable<T> {
    void load(AdInternalConfig config, AdLoadListener<T> listener);
}
