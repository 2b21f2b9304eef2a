/*
 * The app's SDK settings: debug and staging, set by the caller on the fields.
 */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    public boolean debug;
    public boolean staging;

    public boolean isDebug() {
        return debug;
    }

    public boolean isStaging() {
        return staging;
    }
}
