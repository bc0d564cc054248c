// Stand-in for the TouTiao ad SDK (an ad service, not rebuilt): only the members the ad adapter calls.
// A load with an empty code id answers onError; any other answers, on the main thread, with an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTAdNative {

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    /**
     * The listener last handed to the stand-in, for a test to fire what it does not simulate
     * (skips, time-outs).
     */
    public static Object lastListener;

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    /**
     * The timeout argument is ignored, and onTimeout is never called here, whereas the real SDK
     * reports onTimeout when the splash does not load in time; tests fire it through lastListener.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        load(slot, listener, new Runnable() {
            public void run() { listener.onSplashAdLoad(new TTSplashAd(mContext)); }
        });
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        load(slot, listener, new Runnable() {
            public void run() { listener.onBannerAdLoad(new TTBannerAd(mContext)); }
        });
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        load(slot, listener, new Runnable() {
            public void run() { listener.onInteractionAdLoad(new TTInteractionAd()); }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        load(slot, listener, new Runnable() {
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        load(slot, listener, new Runnable() {
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }

    /**
     * No network request is made: the answer is posted to the main looper, so nothing arrives
     * until that looper is idled.
     */
    private static void load(final AdSlot slot, final ErrorListener listener, final Runnable onLoad) {
        lastListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (slot.codeId == null || slot.codeId.isEmpty())
                    listener.onError(40006, "empty codeId");
                else
                    onLoad.run();
            }
        });
    }

    /**
     * The ad's creative: a solid-colour view that reports its show once attached and its click.
     */
    static View adView(Context context, int color, int height, final Runnable onShow, final Runnable onClick) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) { v.post(onShow); }
            public void onViewDetachedFromWindow(View v) { }
        });
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { onClick.run(); }
        });
        return view;
    }
}
