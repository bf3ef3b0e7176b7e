package com.evtetec.wdpro.ticketsandpasses.utils;

import android.content.Context;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.lang.reflect.Type;

/**
 * Reads JSON-encoded objects stored in the private "default" preferences file.
 */
public final class SharedPreferenceUtility {

    private static final String DEFAULT_PREFS = "default";

    /**
     * Get object from shared preferences using default shared preferences
     *
     *
     * @param context
     *            context used to access shared preferences
     * @param key
     *            shared preference key
     * @param defaultValue
     *            default value
     * @param type
     *            type of object
     * @param <T> value's type
     * @return value as an instance of {@link T}
     */
    public static <T> T getObject(Context context, final String key, String defaultValue, Type type) {
        Gson gson = new Gson();
        T value = null;
        String objectString =
                context.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
        if (!Strings.isNullOrEmpty(objectString)) {
            if (!(gson instanceof Gson)) {
                value = gson.fromJson(objectString, type);
            } else {
                value = GsonInstrumentation.fromJson((Gson) gson, objectString, type);
            }
        }

        return value;
    }

}
