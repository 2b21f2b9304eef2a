/*
 * Adapts a vendor SDK banner to the mediation banner type. show() takes the activity and the
 * container from the base config mConfig and hands them to the SDK's showAd. Render failure, show,
 * click and dismiss callbacks then map onto base notify methods. A missing config entry ends the
 * show with error -2000 before the SDK is called.
 */
package ad.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

/**
 * 米盟  封装banner广告  服务商提供banner广告
 */
public class MimoBannerAd extends MMBannerAd {

    public BannerAd bannerAd;

    public MimoBannerAd(BannerAd bannerAd, Context context, AdInternalConfig internalConfig) {
        super(context, internalConfig);
        this.bannerAd = bannerAd;
    }

    @Override
    public void destroy() {
        if (null != bannerAd) {
            // Only the SDK banner is released; the container in mConfig is left untouched, and the
            // field is not cleared.
            bannerAd.destroy();
        }
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        return new DspLoadAction.DspAd();
    }

    @Override
    public void show(AdBannerActionListener actionListener) {
        // The base show() runs first, even when bannerAd is null and nothing is displayed.
        super.show(actionListener);
        if (null != bannerAd) {
            // Both config checks use code -2000, and the message tells which entry was missing.
            if (null == mConfig.getBannerActivity()) {
                notifyAdShowFailed(-2000, "mConfig.getBannerActivity() is null");
                return;
            }
            if (null == mConfig.getBannerContainer()) {
                notifyAdShowFailed(-2000, "mConfig.getBannerContainer() is null");
                return;
            }
            // This listener calls only notify methods; no trackInteraction events are recorded for
            // banners.
            bannerAd.showAd(mConfig.getBannerActivity(), mConfig.getBannerContainer(), new BannerAd.BannerInteractionListener() {

                @Override
                public void onRenderFail(int errorCode, String message) {
                    // The SDK error code and message are passed on unchanged.
                    notifyAdShowFailed(errorCode, message);
                }

                @Override
                public void onRenderSuccess() {
                    // Render success is only logged; the shown notification waits for onAdShow.
                    MLog.d("MiMoBannerAd", " mimo ad onRenderSuccess");
                }

                @Override
                public void onAdShow() {
                    MLog.d("MiMoBannerAd", " mimo ad onAdShow");
                    notifyAdShow();
                }

                @Override
                public void onAdClick() {
                    MLog.d("MiMoBannerAd", "mimo ad onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onAdDismiss() {
                    MLog.d("MiMoBannerAd", " mimo ad onAdDismiss");
                    notifyAdDismissed();
                }
            });
        }
    }

    @Override
    public String getDspName() {
        return "mimo";
    }
}
