/*
 * Wraps the "config" preferences file as one shared, lazily created instance that reads and writes
 * booleans. The first getInstance call needs App.onCreate to have run already, because the
 * constructor takes App's stored context.
 */
package com.valdavo.Videoproduction.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdavo.Videoproduction.ad.application.App;

/**
 * The app's preferences.
 */
public class SharedPreUtils {
    private static SharedPreUtils instance;
    private final SharedPreferences preferences;

    private SharedPreUtils() {
        preferences = App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreUtils();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, while getBoolean sees the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
