package com.ralnerex.plugins.coludladder.log;

public class Log {
    public static final String TAG = "CloudLadder";
    /** Set by the analytics module's debug flag. */
    public static boolean isDebug = false;

    public static void d(String tag, String msg) {
        // Off by default, so nothing is logged until isDebug is set.
        if (isDebug)
            android.util.Log.d(tag, msg);
    }
}
