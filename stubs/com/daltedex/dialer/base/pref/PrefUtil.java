// Stand-in for the host app's preference helper (not the real one): the running app's
// default shared preferences.
package com.daltedex.dialer.base.pref;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtil {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ActivityThread.currentApplication());
    }

    public static int getKeyInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static String getKeyString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static boolean getKeyBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void setKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
