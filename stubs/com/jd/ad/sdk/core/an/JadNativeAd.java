/*
 * Stand-in for a loaded Jingdong native ad, written from this project's calls only. The app draws
 * the ad itself; registerNativeView keeps the listener in a public field, turns a tap on a click
 * view into nativeAdDidClick (and on a close view into nativeAdDidClose), and reports
 * nativeAdBecomeVisible once the container is in a window (at once if it already is).
 */
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class JadNativeAd {

    public static Bitmap logo;

    public JadNativeSlot slot;
    public List<JadMaterialData> dataList;
    public Activity activity;
    public ViewGroup container;
    /**
     * The listener handed to registerNativeView; a test plays the network's part through it.
     */
    public JadNativeAdInteractionListener interactionListener;
    public boolean destroyed;

    public JadNativeAd(JadNativeSlot slot, List<JadMaterialData> dataList) {
        this.slot = slot;
        this.dataList = dataList;
    }

    public static synchronized Bitmap getLogo() {
        if (logo == null) {
            logo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            logo.eraseColor(Color.RED);
        }
        return logo;
    }

    public List<JadMaterialData> getDataList() {
        return dataList;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews, List<View> closeViews, final JadNativeAdInteractionListener listener) {
        this.activity = activity;
        this.container = container;
        this.interactionListener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.nativeAdDidClick(JadNativeAd.this, v);
                    }
                });
            }
        }
        if (closeViews != null) {
            for (View view : closeViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.nativeAdDidClose(JadNativeAd.this, v);
                    }
                });
            }
        }
        if (container.isAttachedToWindow()) {
            listener.nativeAdBecomeVisible(this);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.nativeAdBecomeVisible(JadNativeAd.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
