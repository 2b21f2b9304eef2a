/*
 * Keeps whether the Toutiao, Tencent and Jingdong SDKs have been started.
 */
package com.xiaomi.ad.mediation.internal.loader;

public class TaskCreateInterceptor {
    /**
     * Static, so each flag is shared by the whole process. Each starts false and changes only
     * through its setter below; no code in this class resets it.
     */
    public static boolean bytedanceInitState;
    public static boolean tencentInitState;
    public static boolean jingdongInitState;

    public static void setBytedanceInitState(boolean initState) {
        bytedanceInitState = initState;
    }

    public static void setTencentInitState(boolean initState) {
        tencentInitState = initState;
    }

    public static void setJingdongInitState(boolean initState) {
        jingdongInitState = initState;
    }
}
