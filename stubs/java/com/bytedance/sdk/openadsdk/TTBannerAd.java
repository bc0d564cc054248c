// Stand-in for the TouTiao ad SDK (an ad service, not rebuilt): only the members the ad adapter calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTBannerAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private AdInteractionListener mListener;
    private final View mView;

    TTBannerAd(Context context) {
        mView = TTAdNative.adView(context, Color.rgb(0x43, 0xA0, 0x47), 150, new Runnable() {
            public void run() { mListener.onAdShow(mView, 1); }
        }, new Runnable() {
            public void run() { mListener.onAdClicked(mView, 1); }
        });
    }

    public View getBannerView() {
        return mView;
    }

    /** The stand-in has one creative, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }
}
