package com.evtetec.wdpro.base_sales_ui_lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * It helps write/read key-value pairs to/from SharedPreferenceFile named {@link SharedPreferenceUtility#DEFAULT_PREFS}.
 *
 */
public final class SharedPreferenceUtility {

    /**
     * The name of the SharedPreferences file.
     */
    private static final String DEFAULT_PREFS = SharedPreferenceUtility.class.getName();

    /**
     * Not instantiable.
     *
     * @throws UnsupportedOperationException always.
     */
    private SharedPreferenceUtility() {
        // Throws even if reached through reflection.
        throw new UnsupportedOperationException("Not instantiable class.");
    }

    /**
     * Returns the {@link SharedPreferences} {@code DEFAULT_PREFS}.
     *
     * @param context the context
     * @return the {@code SharedPreferences}.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // The file name is the class's fully qualified name. Renaming or moving the class points
        // at a new, empty file.
        return context.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns the value of {@link SharedPreferences#edit()} of {@code SharedPreferences} {@code DEFAULT_PREFS}.
     *
     * @param context the context
     * @return the Editor.
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    /**
     * It serializes and encodes as {@code Base64} the {@code Object} specified as parameter and
     * then it puts that value to the {@code SharedPreferences}.
     *
     * @param context the context
     * @param key     the key
     * @param value   the object to be put in SharedPreferences
     */
    public static void putObject(Context context, String key, Object value) {
        putObject(SharedPreferenceUtility.getSharedPreferences(context), key, value);
    }

    /**
     * It serializes and encodes as {@code Base64} the {@code Object} specified as parameter and
     * then it puts that value to the {@code SharedPreferences}.
     *
     * @param sharedPreferences the SharedPreferences
     * @param key     the key
     * @param value   the object to be put in SharedPreferences
     */
    @SuppressLint("CommitPrefEdits")
    public static void putObject(SharedPreferences sharedPreferences, String key, Object value) {
        // The value must be Serializable. Otherwise writing throws an IOException, which is
        // rethrown unchecked. A null value is stored and later reads back as null.
        ByteArrayOutputStream memoryOs = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(memoryOs);
            objectOutputStream.writeObject(value);
            // Flushes so all buffered object data reaches memoryOs before it is encoded.
            objectOutputStream.flush();
            // commit writes to disk on the calling thread. The same Base64 flags are used when
            // reading back.
            sharedPreferences.edit().putString(key, Base64.encodeToString(memoryOs.toByteArray(), Base64.DEFAULT)).commit();
        } catch (IOException e) {
            throw new RuntimeException("object can not be stored", e);
        }
    }

    /**
     * It restores object from {@code SharedPreferences}.
     *
     * @param context the context
     * @param key     the key
     * @return the object saved
     */
    public static <T> T getObject(Context context, String key) {
        return getObject(SharedPreferenceUtility.getSharedPreferences(context), key);
    }

    /**
     * It restores object from {@code SharedPreferences}.
     *
     * @param sharedPreferences the SharedPreferences
     * @param key  the key
     * @return the object saved
     */
    public static <T> T getObject(SharedPreferences sharedPreferences, String key) {
        // A missing or empty value returns null. Read or deserialize failures, including a class
        // changed incompatibly since storing, are logged and also return null.
        Object value = null;
        try {
            String object64 = sharedPreferences.getString(key, null);
            if (!Strings.isNullOrEmpty(object64)) {
                ByteArrayInputStream memoryIs = new ByteArrayInputStream(Base64.decode(object64, Base64.DEFAULT));
                value = new ObjectInputStream(memoryIs).readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            DLog.e("object can not be restored", e);
        }
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller, not
        // here.
        return (T) value;
    }

    /**
     * Stores a {@code String} value referenced by {@code key}.
     *
     * @param context the context
     * @param key the key to identify the {@code String} value.
     * @param value the value to store.
     */
    public static void putString(Context context, String key, String value) {
        // Each put commits synchronously on the calling thread.
        getEditor(context).putString(key, value).commit();
    }

    /**
     * Stores a {@code boolean} value referenced by {@code key}.
     *
     * @param context the context
     * @param key the key to identify the {@code boolean} value.
     * @param value the value to store.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }

    /**
     * Stores a {@code int} value referenced by {@code key}.
     *
     * @param context the context
     * @param key the key to identify the {@code int} value.
     * @param value the value to store.
     */
    public static void putInt(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    /**
     * Retrieves the {@code String} value referenced by {@code key}.
     *
     * @param context the context
     * @param key the key to retrieve the {@code String} value.
     * @return the {@code String} value stored, or {@code null} if no value found.
     */
    public static String getString(Context context, String key) {
        return getSharedPreferences(context).getString(key, null);
    }

    /**
     * Retrieves the {@code boolean} value referenced by {@code key}.
     *
     * @param context the context
     * @param key the key to retrieve the {@code boolean} value.
     * @return the {@code boolean} value stored, or {@code false} if no value found.
     */
    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Retrieves the {@code int} value referenced by {@code key}.
     *
     * @param context the context
     * @param key the key to retrieve the {@code int} value.
     * @param def the value to return if this preference does not exist
     * @return the {@code int} value stored, or {@code def} if no value found.
     */
    public static int getInt(Context context, String key, int def) {
        return getSharedPreferences(context).getInt(key, def);
    }
}
