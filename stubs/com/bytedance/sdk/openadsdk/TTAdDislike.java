/*
 * Stand-in for the Toutiao SDK's dislike dialog type, written from this project's calls: only its
 * callback is used.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
