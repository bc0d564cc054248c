/*
 * Connects the Bytedance open ad library (TTAdSdk) to the BaseAdSDK contract: it lists the ad
 * types it serves, initialises the library, and builds one wrapper per requested ad. init takes
 * the app id from the params map and the app name from Config, then reports success as soon as
 * TTAdSdk.init returns. createAd gives each wrapper the inherited pid and the caller's space id.
 */
package com.ixtedor.sdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mix.app.Config;
import com.ixtedor.sdk.ad.BaseAd;
import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.base.BaseAdSDK;
import com.ixtedor.sdk.base.ISDKListener;

import java.util.Map;

public class TouTiaoAdSDK extends BaseAdSDK {
    @Override
    public AdSDK.AdType[] getSupportAdType() {
        // These four types are exactly the ones createAd has a case for.
        return new AdSDK.AdType[]{AdSDK.AdType.BANNER, AdSDK.AdType.INTERSTITIAL, AdSDK.AdType.SPLASH, AdSDK.AdType.VIDEO};
    }

    @Override
    public void init(Activity activity, Map<String, String> params, ISDKListener listener) {
        TTAdSdk.init(activity, new TTAdConfig.Builder()
                .appId(params.get("appId"))
                .useTextureView(false)
                .appName(Config.getConfig().getString("APP_NAME"))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 1)
                .supportMultiProcess(false)
                .build());

        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);

        // There is no failure path here: the listener hears onSuccess right after the setup calls,
        // without waiting on any library callback.
        listener.onSuccess();
    }

    @Override
    public IAd createAd(AdSDK.AdType type, String spaceId) {
        // Stays null for any type without a case, so callers get null back for it.
        BaseAd ad = null;
        switch (type) {
            case SPLASH:
                ad = new TouTiaoSplashAd(pid, spaceId);
                break;
            case BANNER:
                ad = new TouTiaoBannerAd(pid, spaceId);
                break;
            case INTERSTITIAL:
                ad = new TouTiaoInteractionAd(pid, spaceId);
                break;
            case VIDEO:
                // 0: full screen video, otherwise rewarded video
                int VIDEO_TYPE = Config.getConfig().getInt("VIDEO_TYPE");
                ad = VIDEO_TYPE == 0 ? new TouTiaoFullVideoAd(pid, spaceId) : new TouTiaoVideoAd(pid, spaceId);
                break;
        }
        return ad;
    }
}
