/*
 * Relays Toutiao draw-feed ad callbacks into the mediation draw ad. It serves as both the SDK's
 * draw-video listener and its ad interaction listener, turning each SDK event into the matching
 * base-class notification. It holds no SDK ad object of its own, and its load hook has no body.
 */
package ads.toutiao.adapter;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class ToutiaoDrawAd extends MMDrawAd implements TTDrawFeedAd.DrawVideoListener, TTNativeAd.AdInteractionListener {
    public ToutiaoDrawAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        this.notifyAdShow();
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        // An ad click and a creative click go to separate notifications, so the two kinds of
        // registered view stay distinguishable.
        this.notifyAdRegisterViewClicked();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        this.notifyAdRegisterCreativeViewClicked();
    }

    @Override
    public void onClick() {
        this.notifyAdSelfViewClick();
    }

    @Override
    public void onClickRetry() {
        this.notifyAdClickRetry();
    }

    public void onDrawAdLoaded(TTDrawFeedAd ttDrawFeedAd) {

    }
}
