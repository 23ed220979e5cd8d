/*
 * Wraps one private SharedPreferences file. The getters and setters use the context that App
 * stores, so they need App.onCreate to have run first; clearSharedPrefData takes its own context
 * instead.
 */
package com.mirelin.finder.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the session (TOKEN, USERNAME, USERID) and the screens' settings.
 */
public class GlobalPreferManager {

    private static final String PREF_NAME = "finder_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return getString("TOKEN", "");
    }

    public static String getString(String key, String def) {
        return prefs(App.getAppContext()).getString(key, def);
    }

    public static void setString(String key, String value) {
        // apply writes to disk in the background, but a read straight afterwards already sees the
        // new value in memory.
        prefs(App.getAppContext()).edit().putString(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        prefs(App.getAppContext()).edit().putBoolean(key, value).apply();
    }

    public static void clearSharedPrefData(Context context) {
        prefs(context).edit().clear().apply();
    }
}
