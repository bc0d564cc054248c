/*
 * Stores the pid and space id that every concrete ad is built with.
 */
package com.ixtedor.sdk.ad;

public abstract class BaseAd implements IAd {

    protected final String pid;
    protected final String mSpaceId;

    public BaseAd(String pid, String mSpaceId) {
        this.pid = pid;
        this.mSpaceId = mSpaceId;
    }
}
