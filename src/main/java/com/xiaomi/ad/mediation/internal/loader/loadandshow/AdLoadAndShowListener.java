/*
 * Hears the outcome of a load-and-show: loaded, or an error.
 */
package com.xiaomi.ad.mediation.internal.loader.loadandshow;

import com.xiaomi.ad.mediation.MMAdError;

public interface AdLoadAndShowListener {
    void onLoaded();

    void onError(MMAdError error);
}
