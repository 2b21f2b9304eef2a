/*
 * Adapts a vendor SDK interstitial to the mediation full-screen interstitial type. showAd passes
 * the caller's activity to the SDK. The SDK-facing click, show and close overrides each notify the
 * base class and then record a tracking event. onDestroy releases the SDK object.
 */
package ad.jingdong;

import android.app.Activity;
import android.content.Context;

import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

/**
 * 京东  封装插屏广告  服务商提供插屏广告
 */
public class JingdongInterstitialAd extends MMFullScreenInterstitialAd {
    public JadInterstitial interstitialAd;

    public JingdongInterstitialAd(Context context, JadInterstitial interstitialAd, AdInternalConfig adInternalConfig) {
        super(context, adInternalConfig);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void showAd(Activity activity) {
        // After onDestroy the field is null, so showAd does nothing and sends no error
        // notification.
        if (null != interstitialAd) {
            interstitialAd.showInterstitialAd(activity);
        }
    }

    @Override
    public String getDspName() {
        return "jingdong";
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void onDestroy() {
        // Nulled after release, so a repeated onDestroy is a no-op.
        if (null != interstitialAd) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        // An empty tracking record; no ad fields are filled in.
        return new DspLoadAction.DspAd();
    }

    @Override
    public void onAdClick() {
        notifyAdClicked();
        // Each callback pairs a base notification with an event name: click gives CLICK, show
        // gives VIEW, and close gives CLOSE.
        trackInteraction("CLICK");
    }

    @Override
    public void onAdShow() {
        notifyAdShown();
        trackInteraction("VIEW");
    }

    @Override
    public void onAdClose() {
        notifyAdClosed();
        trackInteraction("CLOSE");
    }
}
