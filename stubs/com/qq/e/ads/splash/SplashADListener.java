/*
 * Stand-in for the Tencent (GDT) SDK's splash listener, written from this project's calls.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADDismissed();
}
