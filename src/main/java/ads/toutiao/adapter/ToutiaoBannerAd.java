/*
 * Adapts a Toutiao express ad to the mediation banner type. show registers an interaction listener
 * and a dislike callback on the express ad, then calls render. The listener places the rendered
 * view into the configured banner container, and the dislike callback empties that container.
 * Click, show, render failure and dismissal are forwarded to the base-class notifications.
 */
package ads.toutiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

public class ToutiaoBannerAd extends MMBannerAd {
    public TTNativeExpressAd expressAd;

    public ToutiaoBannerAd(TTNativeExpressAd ad, Context context, AdInternalConfig config) {
        super(context, config);
        expressAd = ad;
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        return new DspLoadAction.DspAd();
    }

    @Override
    public void show(AdBannerActionListener listener) {
        // The base show always runs, even when no express ad is held; without one, no listeners
        // are set and nothing renders.
        super.show(listener);
        if (expressAd == null) {
            return;
        }

        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            // Each call to show creates a new listener with its own flag. The show notification
            // therefore fires at most once per registered listener, even if the SDK reports the
            // view several times.
            public boolean firstView = true;

            @Override
            public void onAdClicked(View view, int type) {
                MLog.d("ToutiaoBannerAd", "onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                MLog.d("ToutiaoBannerAd", "onAdShow, firstView is " + firstView);

                //一次曝光的上报只上报一次
                if (firstView) {
                    notifyAdShow();
                    firstView = false;
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                MLog.d("ToutiaoBannerAd", "onRenderFail");
                notifyAdShowFailed(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                MLog.d("ToutiaoBannerAd", "onRenderSuccess");
                // The view is added only on render success, filling the container in both
                // dimensions; with no banner container, the ad renders but is never attached.
                ViewGroup root = mConfig.getBannerContainer();
                if (root != null) {
                    root.addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });

        expressAd.setDislikeCallback(mConfig.getBannerActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Dismissal is notified only when a container exists, after all of its child
                // views, the banner included, have been removed.
                ViewGroup root = mConfig.getBannerContainer();
                if (root != null) {
                    root.removeAllViews();
                    notifyAdDismissed();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        expressAd.render();
    }
}
