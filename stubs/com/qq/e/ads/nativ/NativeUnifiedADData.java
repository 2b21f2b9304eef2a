/*
 * Stand-in for one Tencent (GDT) native ad, written from this project's calls. The material the
 * getters return sits in public fields (NativeUnifiedAD fills them from the request; a caller may
 * change them). Binding keeps the listeners it is handed in public fields and reports the exposure
 * on the main thread; bindMediaView draws a plain box into the media view. Clicks, errors, status
 * changes and video events come from whoever calls the kept listeners.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    public String title;
    public String desc;
    public String iconUrl;
    public String imgUrl;
    public List<String> imgList = new ArrayList<>();
    public int adPatternType;
    public int pictureWidth;
    public int pictureHeight;
    public boolean appAd;
    public int appStatus;
    public int progress;
    public String ctaText;
    public int videoDuration;
    public NativeUnifiedADAppMiitInfo appMiitInfo;

    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;
    public NativeAdContainer container;
    public List<View> clickableViews;
    public List<View> ctaViews;
    public VideoOption videoOption;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public String getCTAText() {
        return ctaText;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        this.container = container;
        this.clickableViews = clickableViews;
        // The bound ad counts as exposed once the main thread runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
        this.videoOption = videoOption;
        this.mediaListener = listener;
        TextView box = new TextView(mediaView.getContext());
        box.setText("video");
        box.setBackgroundColor(Color.DKGRAY);
        mediaView.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bindCTAViews(List<View> views) {
        this.ctaViews = views;
    }

    public void resume() {
    }

    public void destroy() {
    }
}
