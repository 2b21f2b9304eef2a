/*
 * Stand-in for the Toutiao SDK's privacy controller, written from this project's calls: the app
 * overrides the two answers it gives; the stand-in SDK only keeps the object.
 */
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean alist() {
        return true;
    }
}
