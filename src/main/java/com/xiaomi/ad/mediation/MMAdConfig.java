/*
 * The load request an app hands to an adapter: the internal config plus the channel id, the video
 * options read by the Tencent feed wrapper, and the containers the template and splash ads show in.
 */
package com.xiaomi.ad.mediation;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class MMAdConfig extends AdInternalConfig {
    public String channelId;
    public int videoAutoPlayPolicy;
    public boolean videoAutoPlayMuted;
    public boolean videoNeedCoverImage;
    public boolean videoNeedProgressBar;
    public boolean videoEnableDetailPage;
    public boolean videoEnableUserControl;
    public ViewGroup templateContainer;
    public ViewGroup splashContainer;

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }

    public void setTemplateContainer(ViewGroup templateContainer) {
        this.templateContainer = templateContainer;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }

    public void setSplashContainer(ViewGroup splashContainer) {
        this.splashContainer = splashContainer;
    }

    public enum Orientation {
        ORIENTATION_HORIZONTAL,
        ORIENTATION_VERTICAL
    }
}
