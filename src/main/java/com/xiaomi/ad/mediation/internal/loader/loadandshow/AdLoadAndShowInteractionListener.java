/*
 * Hears what a loaded-and-shown ad (a splash) reports: shown, clicked, dismissed.
 */
package com.xiaomi.ad.mediation.internal.loader.loadandshow;

public interface AdLoadAndShowInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdDismissed();
}
