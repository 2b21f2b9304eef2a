/*
 * Something that loads an ad and shows it in one step (a splash), reporting the load to one
 * listener and what the shown ad does to another.
 */
package com.xiaomi.ad.mediation.internal.loader.loadandshow;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public interface AdLoadAndShowable {
    <T extends AdLoadAndShowInteractionListener> void loadAndShow(AdInternalConfig config, AdLoadAndShowListener loadListener, T interactionListener);
}
