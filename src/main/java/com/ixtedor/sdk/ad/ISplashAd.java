/*
 * A splash ad that loads into the given FrameLayout.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.Map;

public abstract class ISplashAd extends BaseAd {

    public ISplashAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    public abstract void loadAd(Activity activity, FrameLayout container, Map<String, String> params);
}
