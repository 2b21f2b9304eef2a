/*
 * What an adapter needs to ask an ad network for ads: position id, tracking ids, sizes, count and
 * flags, plus the activities and container that banner, insert and reward video ads show in.
 */
package com.xiaomi.ad.mediation.internal.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;

public class AdInternalConfig {
    public String adPositionId;
    public String dcid;
    public String extraParameters;
    public String triggerId;
    public String tagId;
    public String userId;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount;
    public boolean supportDeeplink;
    public boolean isExpress;
    public MMAdConfig.Orientation videoOrientation;
    public Activity bannerActivity;
    public ViewGroup bannerContainer;
    public Activity insertActivity;
    public Activity rewardVideoActivity;

    public Activity getBannerActivity() {
        return bannerActivity;
    }

    public void setBannerActivity(Activity bannerActivity) {
        this.bannerActivity = bannerActivity;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public Activity getInsertActivity() {
        return insertActivity;
    }

    public void setInsertActivity(Activity insertActivity) {
        this.insertActivity = insertActivity;
    }

    public Activity getRewardVideoActivity() {
        return rewardVideoActivity;
    }

    public void setRewardVideoActivity(Activity rewardVideoActivity) {
        this.rewardVideoActivity = rewardVideoActivity;
    }
}
