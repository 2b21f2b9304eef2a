/*
 * Wraps a MiMo SDK template ad as a mediation template ad. showAd stores the caller's listener,
 * then either reports a missing container as an error or shows the ad in that container. The SDK's
 * click, dismiss, show and render-failure callbacks are forwarded to the matching notify methods
 * of the base class.
 */
package ad.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/**
 * Template ad backed by the MiMo SDK.
 */
public class MimoTemplateAd extends MMTemplateAd {

    /**
     * May be null; destroy and showAd then do nothing with it.
     */
    public TemplateAd ad;

    public MimoTemplateAd(TemplateAd ad, Context context, AdInternalConfig config) {
        super(context, config);
        this.ad = ad;
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public void destroy() {
        if (ad != null) {
            MLog.d("MiMoTemplateAd", "destroy() called");
            ad.destroy();
        }
    }

    @Override
    public void showAd(TemplateAdInteractionListener templateAdInteractionListener) {
        // The listener is stored before the checks below, so the container error raised next still
        // reaches it.
        super.setAdInteractionListener(templateAdInteractionListener);

        if (ad != null) {
            // mConfig must be an MMAdConfig here, or the cast throws; a null container aborts the
            // show with error -300.
            if (((MMAdConfig) mConfig).getTemplateContainer() == null) {
                // The error goes through the shared executor rather than being raised inline, so
                // the caller sees it after showAd returns.
                com.xiaomi.ad.common.util.c.h.execute(new Runnable() {
                    @Override
                    public void run() {
                        MLog.w("MiMoTemplateAd", "TemplateContainer is null");
                        notifyAdError(new MMAdError(-300, null, "TemplateContainer is null"));
                    }
                });
                return;
            }
            ad.show(((MMAdConfig) mConfig).getTemplateContainer(), new TemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdClick() {
                    MLog.d("MiMoTemplateAd", "onAdClick");
                    notifyAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    MLog.d("MiMoTemplateAd", "onAdDismissed");
                    notifyAdDismissed();
                }

                @Override
                public void onAdRenderFailed(int errorCode, String message) {
                    // The SDK's own code and message are dropped; listeners always get -2000 with
                    // the text "AdRenderFailed".
                    com.xiaomi.ad.common.util.c.h.execute(new Runnable() {
                        @Override
                        public void run() {
                            MLog.w("MiMoTemplateAd", "AdRenderFailed");
                            notifyAdError(new MMAdError(-2000, null, "AdRenderFailed"));
                        }
                    });
                }

                @Override
                public void onAdShow() {
                    MLog.d("MiMoTemplateAd", "onAdShow");
                    notifyAdShow();
                }
            });
        }
    }
}
