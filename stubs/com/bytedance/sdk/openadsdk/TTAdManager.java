/*
 * Stand-in for the Toutiao SDK's ad manager, written from this project's calls: it only makes
 * the loader for a context.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
