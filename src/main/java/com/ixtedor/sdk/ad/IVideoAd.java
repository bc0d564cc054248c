/*
 * A video ad loaded first, then played on demand.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;

import java.util.Map;

public abstract class IVideoAd extends BaseAd {

    public IVideoAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    public abstract void loadAd(Activity activity, Map<String, String> params);

    public abstract void play();
}
