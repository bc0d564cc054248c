package com.dalrerio.mixsdk.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Entry of the SDK: keeps the application context, the app's settings (manifest meta-data) and
 * the signed-in user's token.
 */
public class EagleSDK {

    /**
     * Created lazily under the class lock.
     */
    private static EagleSDK mEagleSDK;
    private Context mContext;
    private UToken mUToken;

    public static synchronized EagleSDK getInstance() {
        if (mEagleSDK == null)
            mEagleSDK = new EagleSDK();
        return mEagleSDK;
    }

    public void init(Context context) {
        // The application context is kept, so holding it for the process's life pins no activity.
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The manifest's meta-data, or null when it has none.
     */
    public Bundle getMetaData() {
        try {
            // Asks the package manager on every call, with no caching. A lookup failure for the
            // app's own package surfaces as an unchecked IllegalStateException.
            return mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getAnalyseSUidURL() {
        // Read from the meta-data key "analyse.suid.url".
        return getMetaData().getString("analyse.suid.url");
    }

    public UToken getUToken() {
        return mUToken;
    }

    /**
     * Set from the game's sign-in result.
     */
    public void setUToken(UToken uToken) {
        mUToken = uToken;
    }
}
