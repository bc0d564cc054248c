// Stand-in for the TouTiao ad SDK (an ad service, not rebuilt): only the members the ad adapter calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        /**
         * This stub never calls onAdSkip or onAdTimeOver, which the real SDK reports when the
         * countdown is skipped or ends.
         */
        void onAdTimeOver();
    }

    private AdInteractionListener mListener;
    private final View mView;

    TTSplashAd(Context context) {
        mView = TTAdNative.adView(context, Color.rgb(0x1E, 0x88, 0xE5), ViewGroup.LayoutParams.MATCH_PARENT, new Runnable() {
            public void run() { mListener.onAdShow(mView, 1); }
        }, new Runnable() {
            public void run() { mListener.onAdClicked(mView, 1); }
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
        TTAdNative.lastListener = listener;
    }
}
