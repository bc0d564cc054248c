/*
 * Reads and writes string values in the private "cloudladder" preferences file.
 */
package com.ralnerex.plugins.coludladder.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnerex.plugins.coludladder.config.Config;

public class SharedPreferencesUtils {

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtils(Context context) {
        mPreferences = context.getSharedPreferences("cloudladder", Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or Config.UNKNOWN when unset.
     */
    public String read(String key) {
        // A stored "unknown" cannot be told apart from a key that was never set.
        return mPreferences.getString(key, Config.UNKNOWN);
    }

    public void save(String key, String value) {
        // apply writes to disk in the background, while later reads through this object see the
        // new value at once.
        mPreferences.edit().putString(key, value).apply();
    }
}
