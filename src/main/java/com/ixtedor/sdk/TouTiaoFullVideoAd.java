/*
 * Wraps a Bytedance full-screen video ad. loadAd requests it with an orientation from Config,
 * keeps the returned ad object, and maps its callbacks to AdSDK events; play then shows it on the
 * activity saved at load time. Readiness is signalled when the video is cached, while play only
 * needs the ad object, which is set at load. Completion is reported only for a playback that was
 * not skipped.
 */
package com.ixtedor.sdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.mix.app.Config;
import com.ixtedor.sdk.ad.IVideoAd;

import java.util.Map;

public class TouTiaoFullVideoAd extends IVideoAd {

    Activity activity;
    TTFullScreenVideoAd ad;

    /**
     * Set by onSkippedVideo and cleared at each show, so it covers only the current playback.
     */
    private boolean isSkiped = false;

    public TouTiaoFullVideoAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> params) {
        this.activity = activity;

        boolean HORIZONTAL = Config.getConfig().getBoolean("HORIZONTAL");
        String codeId = params.get("codeId");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(HORIZONTAL ? 2 : 1)
                .build();

        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Code and message are joined with no separator; for example, code 5 and message
                // "x" give "5x".
                AdSDK.getInstance().adFailed(TouTiaoFullVideoAd.this, code + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                ad = fullScreenVideoAd;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        isSkiped = false;
                        AdSDK.getInstance().adShow(TouTiaoFullVideoAd.this);
                        AdSDK.getInstance().playStarted(TouTiaoFullVideoAd.this);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdSDK.getInstance().adClicked(TouTiaoFullVideoAd.this);
                    }

                    @Override
                    public void onAdClose() {
                        AdSDK.getInstance().adClosed(TouTiaoFullVideoAd.this);
                    }

                    @Override
                    public void onVideoComplete() {
                        if (!isSkiped)
                            AdSDK.getInstance().playCompleted(TouTiaoFullVideoAd.this);
                    }

                    @Override
                    public void onSkippedVideo() {
                        isSkiped = true;
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // Readiness follows caching, which comes after the load callback that sets ad.
                AdSDK.getInstance().adReady(TouTiaoFullVideoAd.this);
            }
        });

        // Sent as soon as the request is made, ahead of any result callback.
        AdSDK.getInstance().adLoad(this);
    }

    @Override
    public void destroy() {
        // Only the activity is released; the loaded ad object is kept in ad.
        activity = null;
    }

    @Override
    public void play() {
        // A play before onFullScreenVideoAdLoad reports failure rather than throwing.
        if (ad != null) {
            ad.showFullScreenVideoAd(activity);
        } else {
            AdSDK.getInstance().adFailed(this, "ad not ready");
        }
    }
}
