/*
 * Shows a Bytedance banner in a caller-supplied ViewGroup and forwards its load, show, click and
 * failure events to AdSDK. loadAd records the container and requests a banner. When the banner
 * arrives, its view goes into that container only if the container is still the recorded one.
 * destroy and hide clear the record, so a banner that arrives late is dropped.
 */
package com.ixtedor.sdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.ixtedor.sdk.ad.IBannerAd;

import java.util.Map;

public class TouTiaoBannerAd extends IBannerAd {

    private ViewGroup container;

    public TouTiaoBannerAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    @Override
    public void loadAd(Activity activity, final ViewGroup container, Map<String, String> params) {
        // Kept as the current target; the load callback compares against it to detect a stale
        // load.
        this.container = container;
        String codeId = params.get("codeId");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 300)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                AdSDK.getInstance().adFailed(TouTiaoBannerAd.this, message);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                // A null banner or null view returns silently, so neither adFailed nor adShow
                // fires for that load; so does a banner whose container was hidden, destroyed or
                // replaced by a later loadAd meanwhile.
                if (ttBannerAd == null || TouTiaoBannerAd.this.container != container) {
                    return;
                }

                View bannerView = ttBannerAd.getBannerView();
                if (bannerView == null) {
                    return;
                }
                // Clearing first leaves exactly one banner view in the container, even after
                // repeated loads.
                container.removeAllViews();
                container.addView(bannerView);

                // 30 * 1000 = 30000 is handed to the library as the banner rotation interval.
                ttBannerAd.setSlideIntervalTime(30 * 1000);
                ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        AdSDK.getInstance().adClicked(TouTiaoBannerAd.this);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("lenz", "onAdShow  " + type);
                        AdSDK.getInstance().adShow(TouTiaoBannerAd.this);
                    }
                });

            }
        });
        // Reported right after the request is issued, before any callback, so adLoad marks a
        // started request, not a loaded banner.
        AdSDK.getInstance().adLoad(this);
    }

    @Override
    public void destroy() {
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
    }

    @Override
    public void hide() {
        // Hiding is the same as destroying: the view is removed, and a new loadAd is needed to
        // show a banner again.
        destroy();
    }
}
