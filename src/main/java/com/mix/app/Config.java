/*
 * Reads the properties file once on first getConfig and serves its values as strings, ints or
 * booleans.
 */
package com.mix.app;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's ad settings, read from config.properties beside this class.
 */
public class Config {

    private static Config mConfig;
    private final Properties mProperties = new Properties();

    private Config() {
        // Resolved relative to this class's package; an IOException while reading fails
        // construction.
        try (InputStream in = Config.class.getResourceAsStream("config.properties")) {
            mProperties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized Config getConfig() {
        if (mConfig == null)
            mConfig = new Config();
        return mConfig;
    }

    public String getString(String key) {
        return mProperties.getProperty(key);
    }

    public int getInt(String key) {
        // A missing key or a non-numeric value throws NumberFormatException; "12" gives 12.
        return Integer.parseInt(getString(key));
    }

    public boolean getBoolean(String key) {
        // Anything but "true" in any case, a missing key included, gives false.
        return Boolean.parseBoolean(getString(key));
    }
}
