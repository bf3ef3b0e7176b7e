/*
 * Stores and reads values in one private SharedPreferences file. Arbitrary objects are written
 * with Java serialization, Base64-encoded and kept as strings, and getObject reverses those steps.
 * The Context overloads resolve the file and then delegate. Every write uses commit(), and
 * serialization failures surface as RuntimeException.
 */
package com.evtetec.wdpro.ticket_sales_ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.common.base.Strings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The Shared Preference Utility.
 */
public final class SharedPreferenceUtility {

    /**
     * Using the class name as the file name means every caller reads and writes the same
     * preferences file.
     */
    private static final String DEFAULT_PREFS = SharedPreferenceUtility.class.getName();

    private SharedPreferenceUtility() {
        throw new UnsupportedOperationException("Not instantiable class.");
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    public static void putObject(Context context, String key, Object object) {
        putObject(getSharedPreferences(context), key, object);
    }

    @SuppressLint("CommitPrefEdits")
    public static void putObject(SharedPreferences preferences, String key, Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The object graph must be Serializable; otherwise writeObject throws
            // NotSerializableException, an IOException that is rethrown below.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // flush pushes any buffered block data into baos before its bytes are taken.
            oos.flush();
            // Flag 0 is Base64.DEFAULT, and getObject decodes with the same flag. commit() writes
            // synchronously on the calling thread, and its result is ignored.
            preferences.edit().putString(key, Base64.encodeToString(baos.toByteArray(), 0)).commit();
        } catch (IOException e) {
            throw new RuntimeException("object can not be stored", e);
        }
    }

    public static <T> T getObject(Context context, String key) {
        return getObject(getSharedPreferences(context), key);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObject(SharedPreferences preferences, String key) {
        T object = null;
        try {
            // A missing key or an empty string returns null rather than throwing.
            String stringEncoded = preferences.getString(key, null);
            if (!Strings.isNullOrEmpty(stringEncoded)) {
                ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(stringEncoded, 0));
                ObjectInputStream ois = new ObjectInputStream(bis);
                // The cast is unchecked, so a wrong T only fails later with ClassCastException
                // where the caller uses the result.
                object = (T) ois.readObject();
            }
            return object;
        } catch (IOException | ClassNotFoundException e) {
            // Corrupt data or a class that is not on the classpath ends up here.
            throw new RuntimeException("object can not be restored", e);
        }
    }

    public static void putString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // The defaults when a key is missing are null here, false for getBoolean, and the caller's
        // def for getInt.
        return getSharedPreferences(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static int getInt(Context context, String key, int def) {
        return getSharedPreferences(context).getInt(key, def);
    }

}
