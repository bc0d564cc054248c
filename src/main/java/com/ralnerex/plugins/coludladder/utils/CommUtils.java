package com.ralnerex.plugins.coludladder.utils;

public class CommUtils {
    /**
     * Server time less local time, in ms.
     */
    public static long getServiceTimeAndLocalTimeInterval(long serverTime) {
        // Positive when the server is ahead: server 1,000,500 and local 1,000,000 give 500.
        return serverTime - System.currentTimeMillis();
    }
}
