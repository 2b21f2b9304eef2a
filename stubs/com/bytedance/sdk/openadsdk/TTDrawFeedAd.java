/*
 * Stand-in for the Toutiao SDK's draw (full-screen video feed) ad, written from this project's
 * calls: only its video listener type is used.
 */
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
    interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }
}
