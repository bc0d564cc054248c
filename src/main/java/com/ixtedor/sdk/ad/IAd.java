/*
 * Every ad the adapter returns, which can at least be destroyed.
 */
package com.ixtedor.sdk.ad;

public interface IAd {
    void destroy();
}
