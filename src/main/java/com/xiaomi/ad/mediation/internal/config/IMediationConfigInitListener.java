/*
 * Told once when ConfigManager's first mediation config request ends: success, or failure with its
 * error code.
 */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
