/*
 * Wraps a vendor native ad as a mediation feed ad. Text getters read the material data set after
 * construction, and the other getters return fixed empty values. registerView hands the container
 * and click views to the SDK. The SDK's click, close and visibility callbacks then reach the base
 * notify methods and trackInteraction. Both setActivity and a live native ad are needed before
 * registerView does any SDK work, and destroy releases the SDK object.
 */
package ad.jingdong;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 京东  封装自渲染join广告  服务商提供feed广告
 */
public class JingdongFeedAd extends MMFeedAd {

    public JadNativeAd nativeAd;
    /**
     * Null until setMaterialData is called; every getter that reads it falls back to "" or an
     * empty list.
     */
    public JadMaterialData materialData;
    public Activity activity;

    public JingdongFeedAd(JadNativeAd nativeAd, Context context, AdInternalConfig internalConfig) {
        super(context, internalConfig);
        this.nativeAd = nativeAd;
    }

    public void setMaterialData(JadMaterialData materialData) {
        this.materialData = materialData;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            // Cleared after release, so a later registerView skips SDK registration.
            nativeAd = null;
        }
    }

    @Override
    public Bitmap getAdLogo() {
        // Static SDK call, so every instance returns the same logo.
        return JadNativeAd.getLogo();
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getBrand() {
        // A null material or an empty resource both yield "", so callers never get null here. For
        // example, getAdResource() returning null gives "".
        return materialData !=null?(TextUtils.isEmpty(materialData.getAdResource() )?"":materialData.getAdResource() ):"" ;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getDescription() {
        return materialData !=null?(TextUtils.isEmpty(materialData.getAdDescription() )?"":materialData.getAdDescription() ):"" ;
    }

    @Override
    public String getDeveloperName() {
        return null;
    }

    @Override
    public MMAdImage getIcon() {
        return null;
    }

    @Override
    public List<MMAdImage> getImageList() {
        // Returns a fresh empty list rather than null, both for missing material and for a missing
        // URL list.
        if (null == materialData) {
            return new ArrayList<>();
        }

        List<String> imagesUrl = materialData.getAdImages();
        if (null == imagesUrl) {
            return new ArrayList<>();
        }

        List<MMAdImage> result = new ArrayList<>();
        // Each URL becomes one image, in the same order.
        for (int i = 0; i < imagesUrl.size(); i++) {
            result.add(new MMAdImage(imagesUrl.get(i)));
        }
        return result;
    }

    @Override
    public int getInteractionType() {
        // Fixed type 0; the material data is not consulted.
        return 0;
    }


    @Override
    public int getPatternType() {
        // Fixed pattern 1 whatever the material holds. MimoFeedAd reaches the same 1 only for SDK
        // style 211.
        return 1;
    }

    @Override
    public String getPermissionUrl() {
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return materialData !=null?(TextUtils.isEmpty(materialData.getAdTitle() )?"":materialData.getAdTitle() ):"" ;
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
        // Without an activity the SDK is never registered, so no click, close or show callbacks
        // arrive, even though the base registerView already ran.
        if(null != nativeAd && null != activity){
            nativeAd.registerNativeView(activity, container, clickViews, null, new JadNativeAdInteractionListener() {
                @Override
                public void nativeAdDidClick(JadNativeAd nativeAd, View view) {
                    MLog.d("JingdongFeedAd","FeedAd onAdClick");
                    notifyAdClicked();
                    trackInteraction("CLICK");
                }

                @Override
                public void nativeAdDidClose(JadNativeAd nativeAd, View view) {
                    MLog.d("JingdongFeedAd","FeedAd onAdClose");
                    // A close is only tracked; unlike click and visibility, it calls no base
                    // notify method.
                    trackInteraction("CLOSE");
                }

                @Override
                public void nativeAdBecomeVisible(JadNativeAd nativeAd) {
                    MLog.d("JingdongFeedAd","FeedAd onAdShow");
                    // Visibility reported by the SDK is the point at which the ad counts as shown,
                    // and it is recorded as VIEW.
                    notifyAdShown();
                    trackInteraction("VIEW");
                }
            });
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public String getDspName() {
        return "jingdong";
    }

    public String getPackageName() {
        return "";
    }
}
