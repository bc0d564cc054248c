/*
 * Loads an interstitial through the ad library using the params' "codeId" and keeps the loaded ad
 * for show. Load errors and the loaded ad's click, show and dismiss callbacks are forwarded to
 * AdSDK as adFailed, adClicked, adShow and adClosed with this object as the ad. show fails with
 * "ad not ready" until a load has succeeded.
 */
package com.ixtedor.sdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.ixtedor.sdk.ad.IInterstitialAd;

import java.util.Map;

/**
 * Interstitial ad: loaded ahead, shown on demand.
 */
public class TouTiaoInteractionAd extends IInterstitialAd {

    /**
     * Kept from loadAd because show needs an activity to display in.
     */
    Activity activity;
    TTInteractionAd ad;

    public TouTiaoInteractionAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> params) {
        this.activity = activity;
        // The code id is taken from params, not from the space id given to the constructor; a
        // missing key gives null.
        String codeId = params.get("codeId");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 600)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                AdSDK.getInstance().adFailed(TouTiaoInteractionAd.this, message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd interactionAd) {
                // Set only on a successful load, which is what lets show tell a ready ad from one
                // still loading or failed.
                ad = interactionAd;
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdSDK.getInstance().adClicked(TouTiaoInteractionAd.this);
                    }

                    @Override
                    public void onAdShow() {
                        AdSDK.getInstance().adShow(TouTiaoInteractionAd.this);
                    }

                    @Override
                    public void onAdDismiss() {
                        AdSDK.getInstance().adClosed(TouTiaoInteractionAd.this);
                    }
                });
            }
        });
        // Reported as soon as the request is issued, before onInteractionAdLoad or onError has
        // run.
        AdSDK.getInstance().adLoad(this);
    }

    @Override
    public void destroy() {
        // Drops only the activity reference; the loaded ad is kept.
        activity = null;
    }

    @Override
    public void show() {
        if (ad != null) {
            ad.showInteractionAd(activity);
        } else {
            AdSDK.getInstance().adFailed(this, "ad not ready");
        }
    }
}
