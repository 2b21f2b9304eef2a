/*
 * Stand-in for the Toutiao SDK's self-rendered ad, written from this project's calls.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface TTNativeAd {
    TTImage getIcon();

    List<TTImage> getImageList();

    String getTitle();

    String getDescription();

    String getSource();

    int getInteractionType();

    int getImageMode();

    Bitmap getAdLogo();

    ComplianceInfo getComplianceInfo();

    View getAdView();

    Map<String, Object> getMediaExtraInfo();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void destroy();

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
