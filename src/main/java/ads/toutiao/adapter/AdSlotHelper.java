/*
 * Builds the Toutiao SDK ad request from the mediation config and reads a billing price out of a
 * parameter map; both methods are static and keep no state.
 */
package ads.toutiao.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.Map;

public class AdSlotHelper {
    public static AdSlot buildAdSlot(Context context, AdInternalConfig config, String adType) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(config.adPositionId)
                .setSupportDeepLink(config.supportDeeplink)
                .setImageAcceptedSize(config.imageWidth, config.imageHeight)
                .setAdCount(config.adCount);

        // Express ads need a view size. Each side falls back separately when it is zero or less,
        // converting the image size from px to dp, so viewWidth 360 with viewHeight 0 keeps 360
        // and converts only imageHeight.
        if (config.isExpress) {
            int viewWidth = config.viewWidth;
            if (viewWidth <= 0) {
                viewWidth = AndroidUtils.px2dp(context, config.imageWidth);
            }

            int viewHeight = config.viewHeight;
            if (viewHeight <= 0) {
                viewHeight = AndroidUtils.px2dp(context, config.imageHeight);
            }

            builder.setExpressViewAcceptedSize(viewWidth, viewHeight);
        }

        // 2: horizontal, 1: vertical
        int orientation = config.videoOrientation == MMAdConfig.Orientation.ORIENTATION_HORIZONTAL ?
                2 : 1;
        // Only reward-video and full-screen interstitial slots get an orientation, and only reward
        // video also carries the user id; any other adType string leaves both unset.
        switch (adType) {
            case "AD_TYPE_REWARD_VIDEO":
                builder.setUserID(config.userId)
                        .setOrientation(orientation);
                break;
            case "AD_TYPE_FULL_SCREEN_INTERSTITIAL":
                builder.setOrientation(orientation);
                break;
            default:
        }

        return builder.build();
    }

    /**
     * 解析计费价格
     */
    public static double parsePrice(Map<String, Object> param) {
        if (param == null) {
            return 0;
        }
        Object price = param.get("price");
        if (price == null) {
            return 0;
        }
        double value = 0;
        try {
            value = Double.parseDouble(String.valueOf(price));
        } catch (Exception e) {
        }
        if (value < 0) {
            value = 0;
        }
        return value;
    }
}
