/*
 * Wraps a ByteDance SDK native ad for MMNativeAd. It copies the ad's images into MMAdImage values
 * at construction, then relays the SDK's click and show callbacks to the base notifications along
 * with interaction tracking.
 */
package ads.toutiao.adapter;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.nativead.MMNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoNativeAd extends MMNativeAd implements TTNativeAd.AdInteractionListener {

    public TTNativeAd ttNativeAd;
    /**
     * Never null after construction, and empty when the SDK returns no image list.
     */
    public List<MMAdImage> imageList;
    public MMAdImage icon;

    /**
     * The ad must be non-null because its icon is read at once.
     */
    public ToutiaoNativeAd(TTNativeAd ttNativeAd, Context context, AdInternalConfig config) {
        super(context, config);
        this.ttNativeAd = ttNativeAd;

        TTImage adIcon = ttNativeAd.getIcon();
        if (adIcon != null) {
            icon = new MMAdImage(adIcon.getImageUrl(), adIcon.getWidth(), adIcon.getHeight());
        }

        List<TTImage> ttImageList = ttNativeAd.getImageList();
        imageList = new ArrayList<>();
        if (ttImageList != null) {
            for (TTImage ttImage : ttImageList) {
                MMAdImage image = new MMAdImage(ttImage.getImageUrl(), ttImage.getWidth(), ttImage.getHeight());
                imageList.add(image);
            }
        }
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        notifyAdClicked();
        // 上报广告点击事件
        trackInteraction("CLICK");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // Creative clicks go through onAdClicked, so both kinds raise the same notification and
        // CLICK track.
        onAdClicked(view, ad);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        notifyAdShown();
        // 上报广告展示事件
        trackInteraction("VIEW");
    }
}
