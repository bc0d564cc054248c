// Stand-in for the TouTiao ad SDK (an ad service, not rebuilt): only the members the ad adapter calls.
// Shown over the Activity as a solid-colour view; a click on it reports the click, then the dismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTInteractionAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener mListener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void showInteractionAd(Activity activity) {
        final View[] view = new View[1];
        view[0] = TTAdNative.adView(activity, Color.rgb(0xFB, 0x8C, 0x00), ViewGroup.LayoutParams.MATCH_PARENT, new Runnable() {
            public void run() { mListener.onAdShow(); }
        }, new Runnable() {
            public void run() {
                mListener.onAdClicked();
                ((ViewGroup) view[0].getParent()).removeView(view[0]);
                mListener.onAdDismiss();
            }
        });
        activity.addContentView(view[0], view[0].getLayoutParams());
    }
}
