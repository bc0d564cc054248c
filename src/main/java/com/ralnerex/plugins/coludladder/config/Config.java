package com.ralnerex.plugins.coludladder.config;

public class Config {
    /** Preference key of the server time less the local time, in ms. */
    public static final String INTERVAL_TIME = "interval_time";
    /**
     * Stored and sent when the offset is not known, and the default when a preference is unset.
     */
    public static final String UNKNOWN = "unknown";
    /**
     * 60 × 1000 ms, one beat a minute.
     */
    public static final long HEARTBEAT_PERIOD = 60 * 1000;

    public static class RepeatConfig {
        /**
         * 30 × 1000 ms.
         */
        public static final long MAX_SLEEP_TIME = 30 * 1000;
        /** Records sent in one batch at the most. */
        public static final int MAXNUMBER = 50;
    }
}
