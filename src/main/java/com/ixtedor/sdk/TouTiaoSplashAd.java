/*
 * Loads a Bytedance splash ad into a caller-supplied FrameLayout and forwards its events to AdSDK.
 * loadAd saves the container and requests the splash with a timeout. When the ad arrives, its view
 * replaces the container's contents. destroy clears and drops the container. A load error or a
 * timeout becomes adFailed, and both a skip and the natural end of the splash become adClosed.
 */
package com.ixtedor.sdk;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixtedor.sdk.ad.ISplashAd;

import java.util.Map;

public class TouTiaoSplashAd extends ISplashAd {

    private ViewGroup mSplashContainer;

    public TouTiaoSplashAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    @Override
    public void loadAd(Activity activity, FrameLayout container, Map<String, String> params) {
        // Saved in a field because the load callback fires later and checks whether destroy has
        // run since.
        mSplashContainer = container;

        String codeId = params.get("codeId");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The trailing 6000 is the timeout argument to loadSplashAd that governs when onTimeout
        // fires.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            @MainThread
            public void onError(int code, String message) {
                AdSDK.getInstance().adFailed(TouTiaoSplashAd.this, message);
            }

            @Override
            @MainThread
            public void onTimeout() {
                // Reached when the timeout given to loadSplashAd passes without an ad; it is
                // reported with the fixed reason "time out".
                AdSDK.getInstance().adFailed(TouTiaoSplashAd.this, "time out");
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns without calling adFailed, so the caller gets no further event
                // for this load; so does an ad that arrives after destroy.
                if (ad == null || mSplashContainer == null)
                    return;
                View view = ad.getSplashView();
                // Old contents are cleared so that only this splash view is shown.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdSDK.getInstance().adClicked(TouTiaoSplashAd.this);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdSDK.getInstance().adShow(TouTiaoSplashAd.this);
                    }

                    // Skip and time-over both map to adClosed, so the caller sees one close event
                    // whichever way the splash ends.
                    @Override
                    public void onAdSkip() {
                        AdSDK.getInstance().adClosed(TouTiaoSplashAd.this);
                    }

                    @Override
                    public void onAdTimeOver() {
                        AdSDK.getInstance().adClosed(TouTiaoSplashAd.this);
                    }
                });
            }
        }, 6000);
        // Issued right after the request, before the library answers.
        AdSDK.getInstance().adLoad(this);
    }

    @Override
    public void destroy() {
        // The container is dropped too, so that a load still under way shows nothing.
        if (mSplashContainer != null)
            mSplashContainer.removeAllViews();
        mSplashContainer = null;
    }
}
