/*
 * Stand-in for the Mimo SDK's entry point, written from this project's calls (AdAdapterRegistry,
 * MediationSdkManager); not the real SDK. init takes no app id: it records the app's package name
 * as the app id and reports success. The switches land in public fields for the caller to read.
 * The package-private helpers below are shared by the stand-in ad objects: answers are posted to
 * the main thread, and where the SDK would draw, one solid box with a word is drawn.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.ad.common.util.MLog;

public class MimoSdk {

    /**
     * The code a load fails with when the position id is empty.
     */
    static final int ERROR_NO_AD = 204;
    static final String MESSAGE_NO_AD = "no ad";

    public static String appId;
    public static boolean debugOn;
    public static boolean stagingOn;
    public static boolean personalizedAdEnabled = true;

    public interface InitCallback {
        void success();

        void fail(int errorCode, String message);
    }

    public static void init(Context context, InitCallback callback) {
        appId = context.getPackageName();
        MLog.d("MimoSdk", "init appId " + appId);
        callback.success();
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setStagingOn(boolean on) {
        stagingOn = on;
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }

    static boolean isEmpty(String positionId) {
        return positionId == null || positionId.isEmpty();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static View box(Context context, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 105, 0));
        return view;
    }
}
