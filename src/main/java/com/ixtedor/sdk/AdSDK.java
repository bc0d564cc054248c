/*
 * Keeps the ad SDKs in the order they are added and hands each ad request to the first one that
 * supports the type. Ads report their events back through this singleton's IAdListener methods.
 * Each method forwards to the one listener the game sets and drops the event when none is set.
 * Adding an SDK sets its pid, registers it, then starts its init with the caller's params and
 * ISDKListener.
 */
package com.ixtedor.sdk;

import android.app.Activity;

import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.base.BaseAdSDK;
import com.ixtedor.sdk.base.IAdListener;
import com.ixtedor.sdk.base.ISDKListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Entry of the ad adapter: the game adds ad SDKs, creates ads by type, and receives every ad's
 * events through the one listener it sets.
 */
public class AdSDK implements IAdListener {

    public enum AdType {BANNER, INTERSTITIAL, SPLASH, VIDEO}

    private static AdSDK mAdSDK;
    /**
     * Order of addition is order of precedence in createAd.
     */
    private final List<BaseAdSDK> mAdSDKs = new ArrayList<>();
    private IAdListener mListener;

    public static synchronized AdSDK getInstance() {
        if (mAdSDK == null)
            mAdSDK = new AdSDK();
        return mAdSDK;
    }

    /**
     * Replaces any earlier listener, and passing null silences every event.
     */
    public void setListener(IAdListener listener) {
        mListener = listener;
    }

    /**
     * The pid is set before init so the SDK has it ready; registering first also lets createAd
     * find the SDK before its init reports success.
     */
    public void addSDK(Activity activity, BaseAdSDK sdk, String pid, Map<String, String> params, ISDKListener listener) {
        sdk.setPid(pid);
        mAdSDKs.add(sdk);
        sdk.init(activity, params, listener);
    }

    /**
     * Asks the first added SDK that supports the type; null when none does.
     */
    public IAd createAd(AdType type, String spaceId) {
        // For example, with A supporting BANNER and B supporting BANNER and SPLASH, BANNER goes to
        // A, SPLASH to B, and VIDEO yields null.
        for (BaseAdSDK sdk : mAdSDKs) {
            if (Arrays.asList(sdk.getSupportAdType()).contains(type))
                return sdk.createAd(type, spaceId);
        }
        return null;
    }

    @Override
    public void adLoad(IAd ad) {
        // Events raised before setListener are dropped, not queued.
        if (mListener != null) mListener.adLoad(ad);
    }

    @Override
    public void adReady(IAd ad) {
        if (mListener != null) mListener.adReady(ad);
    }

    @Override
    public void adFailed(IAd ad, String msg) {
        if (mListener != null) mListener.adFailed(ad, msg);
    }

    @Override
    public void adShow(IAd ad) {
        if (mListener != null) mListener.adShow(ad);
    }

    @Override
    public void adClicked(IAd ad) {
        if (mListener != null) mListener.adClicked(ad);
    }

    @Override
    public void adClosed(IAd ad) {
        if (mListener != null) mListener.adClosed(ad);
    }

    @Override
    public void playStarted(IAd ad) {
        if (mListener != null) mListener.playStarted(ad);
    }

    @Override
    public void playCompleted(IAd ad) {
        if (mListener != null) mListener.playCompleted(ad);
    }

    @Override
    public void playError(IAd ad, String msg) {
        if (mListener != null) mListener.playError(ad, msg);
    }
}
