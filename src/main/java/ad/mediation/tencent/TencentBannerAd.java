/*
 * Wraps a Tencent UnifiedBannerView as a mediation banner ad. The view arrives through the
 * constructor and the parent layout through setContainer. show runs the base handling and then
 * adds the view, filling the container. destroy empties the container and releases the view. The
 * click, close and show callbacks are forwarded to the matching base notifications.
 */
package ad.mediation.tencent;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

/**
 * 腾讯广告,横幅广告实现类
 *
 */
public class TencentBannerAd extends MMBannerAd {
    public ViewGroup container;
    public UnifiedBannerView bannerView;

    public TencentBannerAd(Context context, UnifiedBannerView bannerView, AdInternalConfig config) {
        super(context, config);
        this.bannerView = bannerView;
    }

    /**
     * Must be called before show; with no container, show adds nothing.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void destroy() {
        if (container != null)
            container.removeAllViews();
        if (bannerView != null) {
            bannerView.destroy();
            // Clearing the field makes a second destroy skip the Tencent destroy call.
            bannerView = null;
        }
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        // Returns an empty DspAd with no fields filled in.
        return new DspLoadAction.DspAd();
    }

    @Override
    public void onAdClick() {
        notifyAdClicked();
    }

    @Override
    public void onAdClose() {
        notifyAdDismissed();
    }

    @Override
    public void onAdShow() {
        notifyAdShow();
    }

    @Override
    public void show(AdBannerActionListener adActionListener) {
        super.show(adActionListener);
        // The banner view is added with MATCH_PARENT in both directions, so it takes the
        // container's full size.
        if (container != null)
            container.addView(bannerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getDspName() {
        return "tencent";
    }
}
