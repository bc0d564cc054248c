/*
 * Demo start-up order: init EagleSDK, read its meta-data, start analytics and report start-up, set
 * the ad listener, then add the ad SDK. The splash ad is created and loaded only from the SDK's
 * onSuccess callback, inside the container set as the content view. Ad events arrive only as debug
 * log lines.
 */
package com.dalrerio.mixsdk.sdk.at;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.dalrerio.mixsdk.sdk.EagleAnalyseProxy;
import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.TouTiaoAdSDK;
import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.ad.ISplashAd;
import com.ixtedor.sdk.base.IAdListener;
import com.ixtedor.sdk.base.ISDKListener;

import java.util.Collections;

/**
 * The demo: starts the SDK, its analytics and its ads, and shows a splash ad.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MixDemo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        setContentView(container);

        // Must come first, since getMetaData below reads the context that init stores.
        EagleSDK.getInstance().init(this);
        // A manifest without meta-data makes this null and every following read fail; missing
        // demo.* integers read as 0.
        final Bundle metaData = EagleSDK.getInstance().getMetaData();
        EagleAnalyseProxy.getInstance().initAnalyse(this, metaData.getInt("demo.appid"), metaData.getInt("demo.channel"),
                metaData.getInt("demo.subchannel"), "", BuildConfig.VERSION_NAME, "", "");
        // Relies on initAnalyse above having stored the entity.
        EagleAnalyseProxy.getInstance().reportStartUp(this);

        // Set before any SDK is added, so no event from the first ad is dropped by AdSDK's null
        // check.
        AdSDK.getInstance().setListener(new IAdListener() {
            @Override public void adLoad(IAd ad) { Log.d(TAG, "adLoad " + ad); }
            @Override public void adReady(IAd ad) { Log.d(TAG, "adReady " + ad); }
            @Override public void adFailed(IAd ad, String msg) { Log.d(TAG, "adFailed " + ad + " " + msg); }
            @Override public void adShow(IAd ad) { Log.d(TAG, "adShow " + ad); }
            @Override public void adClicked(IAd ad) { Log.d(TAG, "adClicked " + ad); }
            @Override public void adClosed(IAd ad) { Log.d(TAG, "adClosed " + ad); }
            @Override public void playStarted(IAd ad) { Log.d(TAG, "playStarted " + ad); }
            @Override public void playCompleted(IAd ad) { Log.d(TAG, "playCompleted " + ad); }
            @Override public void playError(IAd ad, String msg) { Log.d(TAG, "playError " + ad + " " + msg); }
        });
        // The ad SDK gets its pid and appId from the toutiao.* meta-data and is registered before
        // its init runs.
        AdSDK.getInstance().addSDK(this, new TouTiaoAdSDK(), metaData.getString("toutiao.pid"),
                Collections.singletonMap("appId", metaData.getString("toutiao.appid")), new ISDKListener() {
                    @Override
                    public void onSuccess() {
                        String codeId = metaData.getString("toutiao.splash.codeid");
                        // createAd returns null when no added SDK lists SPLASH, and the cast needs
                        // that SDK to return an ISplashAd.
                        ISplashAd splashAd = (ISplashAd) AdSDK.getInstance().createAd(AdSDK.AdType.SPLASH, codeId);
                        splashAd.loadAd(MainActivity.this, container, Collections.singletonMap("codeId", codeId));
                    }
                });
    }
}
