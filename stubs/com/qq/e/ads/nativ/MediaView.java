/*
 * Stand-in for the Tencent (GDT) SDK's media view, written from this project's calls: a plain
 * FrameLayout the native ad's video is drawn into.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
