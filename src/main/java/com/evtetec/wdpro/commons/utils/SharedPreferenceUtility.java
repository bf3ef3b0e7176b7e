package com.evtetec.wdpro.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads and writes values of the app's default preference file, named after this class. Objects
 * are stored as JSON of the type given with them. Every write commits at once.
 */
public final class SharedPreferenceUtility {

    private static final String DEFAULT_PREFS = SharedPreferenceUtility.class.getName();

    /**
     * What {@link #getInt(Context, String)} returns for a key that was never stored.
     */
    private static final int NO_INT_VALUE = -1;

    private SharedPreferenceUtility() {
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value as JSON of the given type.
     */
    public static <T> void putObject(Context context, String key, T value, Class<? super T> type) {
        getSharedPreferences(context).edit().putString(key, new Gson().toJson(value, type)).commit();
    }

    /**
     * @return the value stored under the key, read as the given type, or null when there is none
     *         or it cannot be read as that type.
     */
    public static <T> T getObject(Context context, String key, Class<T> type) {
        String json = getSharedPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void putString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * @return the value stored under the key, or -1 when there is none.
     */
    public static int getInt(Context context, String key) {
        return getSharedPreferences(context).getInt(key, NO_INT_VALUE);
    }
}
