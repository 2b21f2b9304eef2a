/*
 * Adapts a vendor SDK banner to the mediation banner type. The creator passes the SDK banner, then
 * supplies the rendered view and the target container through setters. show() attaches the view to
 * the container, and the SDK-facing click, show and close overrides forward to the base notify
 * methods. destroy() releases the SDK banner and empties the container.
 */
package ad.jingdong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.banner.JadBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

/**
 * 京东  封装banner广告  服务商提供banner广告
 */
public class JingdongBannerAd extends MMBannerAd {

    public JadBanner jadBanner;
    public View adView;
    /**
     * Set through setBannerContainer; show() and destroy() both skip it while it is null.
     */
    public ViewGroup bannerContainer;

    public JingdongBannerAd(Context context, JadBanner jadBanner, AdInternalConfig internalConfig) {
        super(context, internalConfig);
        this.jadBanner = jadBanner;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    @Override
    public void destroy() {
        if (jadBanner != null) {
            jadBanner.destroy();
            // Cleared so a second destroy() does not call the SDK again.
            jadBanner = null;
        }

        if (bannerContainer != null) {
            // Only the children are removed; the container reference itself is kept.
            bannerContainer.removeAllViews();
        }
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        return new DspLoadAction.DspAd();
    }

    @Override
    public void onAdClick() {
        notifyAdClicked();
    }

    @Override
    public void onAdShow() {
        notifyAdShow();
    }

    @Override
    public void onAdClose() {
        notifyAdDismissed();
    }

    @Override
    public void show(AdBannerActionListener actionListener) {
        super.show(actionListener);
        // Both the container and the view must be set before show(); otherwise nothing is
        // attached, although the base show() has already run. Removing children first keeps
        // repeated show() calls from stacking copies.
        if (null != bannerContainer && null != adView){
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
        }
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    @Override
    public String getDspName() {
        return "jingdong";
    }

}
