/*
 * Drives the ad layer through the TouTiao adapter against the stub ad SDK. setUp installs a proxy
 * listener that logs each callback into events and adds the "toutiao" SDK with an app id. Each
 * test creates an ad by type, loads it and idles the main looper so the stub's posted answer
 * arrives. It then clicks views or fires stub listener callbacks by hand and compares the whole
 * event list, in order. AdSDK is a singleton, so setUp sets a fresh listener for every test.
 */
package com.ixtedor.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixtedor.sdk.ad.IBannerAd;
import com.ixtedor.sdk.ad.IInterstitialAd;
import com.ixtedor.sdk.ad.ISplashAd;
import com.ixtedor.sdk.ad.IVideoAd;
import com.ixtedor.sdk.base.IAdListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSDKTest {

    private final List<String> events = new ArrayList<>();
    /**
     * A one-element array, so the init callback lambda can set it.
     */
    private final boolean[] initialised = {false};
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The game's listener: records each event's name, and its message where it has one.
        AdSDK.getInstance().setListener((IAdListener) Proxy.newProxyInstance(IAdListener.class.getClassLoader(),
                new Class<?>[]{IAdListener.class}, (proxy, method, args) -> {
                    // Calls with two or more arguments get their second argument appended:
                    // adFailed with the message "time out" is logged as "adFailed:time out"; other
                    // calls log only the method name.
                    events.add(args.length > 1 ? method.getName() + ":" + args[1] : method.getName());
                    return null;
                }));
        // The first test reads the flag without idling the looper, so it expects this callback to
        // have run by the end of setUp.
        AdSDK.getInstance().addSDK(activity, new TouTiaoAdSDK(), "toutiao", Collections.singletonMap("appId", "demo-app"),
                () -> initialised[0] = true);
    }

    /**
     * The adapter's parameter map for one ad slot; the stub answers an empty code id with an
     * error.
     */
    private static Map<String, String> codeId(String codeId) {
        return Collections.singletonMap("codeId", codeId);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initReportsSuccessAndCreateAdPicksTheClassOfEachType() {
        assertTrue(initialised[0]);
        assertTrue(AdSDK.getInstance().createAd(AdSDK.AdType.SPLASH, "s") instanceof TouTiaoSplashAd);
        assertTrue(AdSDK.getInstance().createAd(AdSDK.AdType.BANNER, "b") instanceof TouTiaoBannerAd);
        assertTrue(AdSDK.getInstance().createAd(AdSDK.AdType.INTERSTITIAL, "i") instanceof TouTiaoInteractionAd);
        // VIDEO_TYPE is 1 in config.properties: the rewarded video
        assertTrue(AdSDK.getInstance().createAd(AdSDK.AdType.VIDEO, "v") instanceof TouTiaoVideoAd);
    }

    @Test
    public void splashShowsInItsContainerAndReportsShowClickCloseButNotOnceDestroyed() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ISplashAd ad = (ISplashAd) AdSDK.getInstance().createAd(AdSDK.AdType.SPLASH, "s");
        ad.loadAd(activity, container, codeId("demo-splash"));
        // Idling runs the stub's posted load; the splash view is then attached, and its show
        // callback is posted too, so adShow fires within the same idle.
        idle();
        assertEquals(1, container.getChildCount());
        // The click gives adClicked; the stub never times out by itself, so the test fires
        // onAdTimeOver through lastListener and expects adClosed.
        container.getChildAt(0).performClick();
        ((TTSplashAd.AdInteractionListener) TTAdNative.lastListener).onAdTimeOver();
        assertEquals(asList("adLoad", "adShow", "adClicked", "adClosed"), events);
        // destroyed before the next load returns: that splash stays out
        ad.loadAd(activity, container, codeId("demo-splash"));
        // destroy comes before the posted answer of the second load runs; the container must end
        // empty, with no late splash added to it.
        ad.destroy();
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashErrorAndTimeOutAreReportedAsFailed() {
        ISplashAd ad = (ISplashAd) AdSDK.getInstance().createAd(AdSDK.AdType.SPLASH, "s");
        // With an empty code id, adLoad is logged and the stub answers onError with "empty
        // codeId", which is reported as "adFailed:empty codeId"; the test then fires onTimeout by
        // hand and gets "adFailed:time out".
        ad.loadAd(activity, new FrameLayout(activity), codeId(""));
        idle();
        ((TTAdNative.SplashAdListener) TTAdNative.lastListener).onTimeout();
        assertEquals(asList("adLoad", "adFailed:empty codeId", "adFailed:time out"), events);
    }

    @Test
    public void bannerShowsInItsContainerAndHideEmptiesItEvenBeforeTheLoadReturns() {
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);
        IBannerAd ad = (IBannerAd) AdSDK.getInstance().createAd(AdSDK.AdType.BANNER, "b");
        ad.loadAd(activity, container, codeId("demo-banner"));
        idle();
        // The banner view is the container's only child; clicking it gives adClicked.
        container.getChildAt(0).performClick();
        assertEquals(asList("adLoad", "adShow", "adClicked"), events);
        // hide empties the container at once, without idling the looper.
        ad.hide();
        assertEquals(0, container.getChildCount());
        // hidden before the next load returns: that banner stays out
        ad.loadAd(activity, container, codeId("demo-banner"));
        // This hide runs before the second load's answer, which must not put a banner back.
        ad.hide();
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsOnDemandAfterItsLoad() {
        IInterstitialAd ad = (IInterstitialAd) AdSDK.getInstance().createAd(AdSDK.AdType.INTERSTITIAL, "i");
        // show before any load only logs "adFailed:ad not ready".
        ad.show();
        ad.loadAd(activity, codeId("demo-interstitial"));
        idle();
        ad.show();
        // The stub adds the ad over the activity's content and posts its show callback; idling
        // delivers adShow.
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad is the last child of the content view. Clicking it logs adClicked, removes the
        // view and logs adClosed.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(asList("adFailed:ad not ready", "adLoad", "adShow", "adClicked", "adClosed"), events);
    }

    @Test
    public void fullScreenVideoPlaysOnlyOnceLoaded() {
        // Built directly, because createAd with VIDEO gives the rewarded video.
        IVideoAd ad = new TouTiaoFullVideoAd("toutiao", "v");
        ad.play();
        ad.loadAd(activity, codeId("demo-video"));
        idle();
        // Once loaded, the stub plays straight through, giving adShow, playStarted, playCompleted
        // and adClosed in that order.
        ad.play();
        assertEquals(asList("adFailed:ad not ready", "adLoad", "adReady", "adShow", "playStarted", "playCompleted", "adClosed"), events);
    }

    @Test
    public void rewardedVideoSkipSuppressesCompletionOfThatPlaybackOnly() {
        IVideoAd ad = (IVideoAd) AdSDK.getInstance().createAd(AdSDK.AdType.VIDEO, "v");
        ad.loadAd(activity, codeId("demo-reward"));
        idle();
        // lastListener now holds the reward interaction listener that the adapter registered with
        // the stub during load.
        TTRewardVideoAd.RewardAdInteractionListener listener = (TTRewardVideoAd.RewardAdInteractionListener) TTAdNative.lastListener;
        listener.onAdShow();
        // After the skip, the onVideoComplete of the same playback logs no playCompleted; the
        // later play still logs it, so the skip affects only that playback.
        listener.onSkippedVideo();
        listener.onVideoComplete();
        listener.onAdClose();
        ad.play();
        assertEquals(asList("adLoad", "adReady", "adShow", "playStarted", "adClosed",
                "adShow", "playStarted", "playCompleted", "adClosed"), events);
    }
}
