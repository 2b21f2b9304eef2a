/*
 * Stand-in for the Tencent (GDT) SDK's native ad container, written from this project's calls: a
 * plain FrameLayout the ad's views are wrapped in.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
