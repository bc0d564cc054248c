/*
 * Adapter that each ad SDK implements: AdSDK sets its pid, runs init, and routes createAd to it
 * for the types getSupportAdType lists.
 */
package com.ixtedor.sdk.base;

import android.app.Activity;

import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IAd;

import java.util.Map;

public abstract class BaseAdSDK {

    /** Platform id, handed on to each ad. */
    protected String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * AdSDK.createAd checks this list before calling createAd.
     */
    public abstract AdSDK.AdType[] getSupportAdType();

    public abstract void init(Activity activity, Map<String, String> params, ISDKListener listener);

    public abstract IAd createAd(AdSDK.AdType type, String spaceId);
}
