/*
 * Reads and writes typed settings in one private preference file, using each GeneralKvKey's enum
 * name as the stored key. init must run before any getter or setter, because every method goes
 * through the static preferences field it sets.
 */
package jp.naver.line.androik.db.generalkv.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general key-value settings, kept in its SharedPreferences. LineApplication calls init.
 */
public final class GeneralKvStore {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("general_kv", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(GeneralKvKey key) {
        // The key's defaultValue must be a Boolean here and a String in getString, or the cast
        // fails; getInt instead takes its default from the caller.
        return preferences.getBoolean(key.name(), (Boolean) key.defaultValue);
    }

    public static void putBoolean(GeneralKvKey key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    public static String getString(GeneralKvKey key) {
        return preferences.getString(key.name(), (String) key.defaultValue);
    }

    public static void putString(GeneralKvKey key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public static void putLong(GeneralKvKey key, long value) {
        preferences.edit().putLong(key.name(), value).apply();
    }

    public static void putInt(GeneralKvKey key, int value) {
        preferences.edit().putInt(key.name(), value).apply();
    }

    public static int getInt(GeneralKvKey key, int defaultValue) {
        return preferences.getInt(key.name(), defaultValue);
    }
}
