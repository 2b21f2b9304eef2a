/*
 * Wraps an SDK interstitial express ad for MMInterstitialAd. setInsertAd supplies the SDK ad, show
 * displays it, and the other methods relay events to the base notifications.
 */
package ads.toutiao.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

public class ToutiaoInterstitialAd extends MMInterstitialAd {

    /**
     * show and onDestroy use this without a null check, so setInsertAd must have received a
     * TTNativeExpressAd first.
     */
    public TTNativeExpressAd expressAd;

    public ToutiaoInterstitialAd(Context context, AdInternalConfig config) {
        super(context, config);
    }


    public void handleAdClicked() {
        notifyAdClicked();
    }

    public void handleAdDismissed() {
        notifyAdDismissed();
    }

    @Override
    public void onAdShow() {
        notifyAdShow();
    }

    @Override
    public void onDestroy() {
        expressAd.destroy();
    }

    @Override
    public void setInsertAd(Object ad) {
        // Any other type is ignored and leaves the previous value in place.
        if (ad instanceof TTNativeExpressAd) {
            expressAd = (TTNativeExpressAd) ad;
        }
    }


    @Override
    public void show(AdInsertActionListener insertActionListener) {
        super.show(insertActionListener);
        // The activity comes from mConfig.
        expressAd.showInteractionExpressAd(mConfig.getInsertActivity());
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }
}
