/*
 * Called by an ad SDK once its init has succeeded.
 */
package com.ixtedor.sdk.base;

public interface ISDKListener {
    void onSuccess();
}
