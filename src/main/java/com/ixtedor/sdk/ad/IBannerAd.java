/*
 * A banner loaded into a caller-given container, which can be hidden again.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

public abstract class IBannerAd extends BaseAd {

    public IBannerAd(String pid, String mSpaceId) {
        super(pid, mSpaceId);
    }

    public abstract void loadAd(Activity activity, ViewGroup container, Map<String, String> params);

    public abstract void hide();
}
