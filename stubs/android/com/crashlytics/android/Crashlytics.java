/* Stand-in for Crashlytics, a crash-reporting cloud service: its logs go to logcat. */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void setUserName(String name) {
        Log.i(TAG, "user " + name);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }
}
