/*
 * Stores objects as JSON text in a private SharedPreferences file. putItem serialises with the
 * given Gson and writes through apply(), and getItem reads the string back and parses it as the
 * requested class.
 */
package com.evtetec.wdpro.geofence.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.wdpro.dlog.DLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * {@link Storage} over a private shared preferences file; items are kept as JSON text.
 */
public final class LocalStorageSharedPreference implements Storage {

    private final SharedPreferences preferences;
    private final Gson gson;

    public LocalStorageSharedPreference(final Context context, final Gson gson, final String preferencesName) {
        this.preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        this.gson = gson;
    }

    @Override
    public <T> T getItem(final String key, final Class<T> type) {
        final String json = preferences.getString(key, null);
        // A key that was never written, or was removed by a null putItem, yields null here without
        // calling Gson.
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            // An unreadable item counts as missing; the next putItem replaces it.
            DLog.e(e, "Unable to read stored item %s", key);
            return null;
        }
    }

    @Override
    public void putItem(final String key, final Object item) {
        if (item == null) {
            // Removing the key means a later getItem takes the missing-key path above and returns
            // null.
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(item)).apply();
        }
    }
}
