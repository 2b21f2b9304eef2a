/*
 * Stand-in for the Toutiao SDK's ad loader, written from this project's calls. Every load answers
 * on the main thread (posted to the main looper). An empty code id answers the listener's onError
 * with NO_AD_CODE / NO_AD_MESSAGE; otherwise it answers with stand-in ads made from the request:
 * as many as the slot's ad count (at least one) where the listener takes a list, one otherwise.
 * Each ad's texts and image URLs carry the code id and the ad's index, and its extra info holds a
 * "price" of (index + 1) * 100.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTAdNative {
    public static final int NO_AD_CODE = 20001;
    public static final String NO_AD_MESSAGE = "no ad";

    public Context context;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(adSlot.codeId)) {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count(adSlot); i++) {
                    ads.add(new StandInFeedAd(context, adSlot.codeId, i));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, "Toutiao banner", Color.BLUE);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, "Toutiao interstitial", Color.MAGENTA);
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(adSlot.codeId)) {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                    return;
                }
                listener.onRewardVideoAdLoad(new StandInRewardVideoAd(adSlot.codeId, 0));
            }
        });
    }

    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(adSlot.codeId)) {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                    return;
                }
                listener.onSplashAdLoad(new StandInSplashAd(context, adSlot.codeId));
            }
        });
    }

    void loadExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener, final String word, final int color) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(adSlot.codeId)) {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < count(adSlot); i++) {
                    ads.add(new StandInExpressAd(context, adSlot.codeId, i, word, color,
                            adSlot.expressViewAcceptedWidth, adSlot.expressViewAcceptedHeight));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    static boolean isEmpty(String codeId) {
        return codeId == null || codeId.isEmpty();
    }

    static int count(AdSlot adSlot) {
        return Math.max(1, adSlot.adCount);
    }

    static String url(String codeId, int index, String name) {
        return "https://ad.example.com/toutiao/" + codeId + "/" + index + "/" + name;
    }

    static Map<String, Object> extraInfo(int index) {
        Map<String, Object> info = new HashMap<>();
        info.put("price", (index + 1) * 100);
        return info;
    }

    /**
     * The plain view the stand-in draws where the SDK would draw: one solid box with a word.
     */
    static TextView box(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
