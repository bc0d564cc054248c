package com.ixtedor.sdk.base;

import com.ixtedor.sdk.ad.IAd;

/**
 * The game's listener for the events of every ad.
 */
public interface IAdListener {
    /**
     * The play events concern video ads. adFailed and playError carry a message.
     */
    void adLoad(IAd ad);

    void adReady(IAd ad);

    void adFailed(IAd ad, String msg);

    void adShow(IAd ad);

    void adClicked(IAd ad);

    void adClosed(IAd ad);

    void playStarted(IAd ad);

    void playCompleted(IAd ad);

    void playError(IAd ad, String msg);
}
