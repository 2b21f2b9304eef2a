/*
 * Adapts a vendor native ad and its loaded data to the mediation feed type. Getters read straight
 * from nativeAdData, and the SDK type and style codes are remapped to mediation codes.
 * registerView passes the container to the SDK with this object as the interaction listener. The
 * SDK's show and click callbacks therefore land in onAdShow and onAdClick, which notify and track.
 * Both constructor arguments must be non-null, because the getters and destroy use them without
 * checks.
 */
package ad.mimo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 米盟  封装自渲染feed广告  服务商提供原生广告
 */
public class MimoFeedAd extends MMFeedAd implements NativeAd.NativeAdInteractionListener {

    public NativeAd nativeAd;
    public NativeAdData nativeAdData;

    public MimoFeedAd(Context context, NativeAd nativeAd, NativeAdData nativeAdData, AdInternalConfig internalConfig) {
        super(context, internalConfig);
        this.nativeAd = nativeAd;
        this.nativeAdData = nativeAdData;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base destroy runs first, then the SDK ad; the field is not cleared afterwards.
        nativeAd.destroy();
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public String getAppName() {
        return nativeAdData.getAppName();
    }

    @Override
    public String getAppVersion() {
        return nativeAdData.getAppVersion();
    }

    @Override
    public String getBrand() {
        return nativeAdData.getAdMark();
    }

    @Override
    public String getCTAText() {
        return nativeAdData.getButtonText();
    }

    @Override
    public String getDescription() {
        return nativeAdData.getDesc();
    }

    @Override
    public String getDeveloperName() {
        return nativeAdData.getAppDeveloper();
    }

    @Override
    public MMAdImage getIcon() {
        return new MMAdImage(nativeAdData.getIconUrl());
    }

    @Override
    public List<MMAdImage> getImageList() {
        List<String> imagesUrl = nativeAdData.getImageList();
        ArrayList<MMAdImage> images = new ArrayList<MMAdImage>();
        // getImageList() must not return null, or this for-each loop throws NullPointerException;
        // each URL becomes one image, in order.
        for (String imgUrl : imagesUrl) {
            images.add(new MMAdImage(imgUrl));
        }
        return images;
    }

    @Override
    public int getInteractionType() {
        // Swaps the SDK codes: 1 gives 2, 2 gives 1, and any other value gives 0. For example,
        // getAdType() returning 2 yields 1.
        int apiInteractionType = nativeAdData.getAdType();
        switch (apiInteractionType) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public int getPatternType() {
        // Style 211 gives 1, 212 gives 2, 213 gives 4, and anything else gives 0; for example, 214
        // yields 0.
        int feedPattern = nativeAdData.getAdStyle();
        switch (feedPattern) {
            case 211:
                return 1;

            case 212:
                return 2;

            case 213:
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public String getPermissionUrl() {
        return nativeAdData.getAppPermission();
    }

    @Override
    public String getPrivacyUrl() {
        return nativeAdData.getAppPrivacy();
    }

    @Override
    public String getTitle() {
        return nativeAdData.getTitle();
    }

    @Override
    public String getVideoCoverImage() {
        return "";
    }

    @Override
    public long getVideoDuration() {
        return 0;
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    @Override
    public void registerView(Context context, ViewGroup container, View sourceView, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams logoParams, FeedAdInteractionListener interactionListener, FeedAdVideoListener videoListener) {
        super.registerView(context, container, sourceView, clickViews, creativeViews, logoParams, interactionListener, videoListener);
        // The SDK is registered only when at least one click view is given. With a null or empty
        // list, no show or click callbacks arrive.
        if (clickViews != null && !clickViews.isEmpty()) {
            // Passing this as the listener routes the SDK's show and click events into onAdShow
            // and onAdClick below.
            nativeAd.registerAdView(container, this);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void onAdShow() {
        MLog.d("MiMoFeedAd", "onAdShow");
        // The notification goes out first, then the VIEW event is recorded; onAdClick follows the
        // same order with CLICK.
        notifyAdShown();
        trackInteraction("VIEW");
    }

    @Override
    public void onAdClick() {
        MLog.d("MiMoFeedAd", "onAdClick");
        notifyAdClicked();
        trackInteraction("CLICK");
    }

    @Override
    public String getPackageName() {
        return "";
    }
}
