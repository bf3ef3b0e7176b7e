package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads and writes values of the app's preference file: the same file that
 * {@link com.evtetec.wdpro.commons.utils.SharedPreferenceUtility} uses, so a value written through one is read
 * through the other. Objects are stored as JSON of the type given with them. Every write commits at once.
 */
public final class SharedPreferenceUtility {

	private static final String PREFS_NAME = com.evtetec.wdpro.commons.utils.SharedPreferenceUtility.class.getName();

	private SharedPreferenceUtility() {
	}

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		return getSharedPreferences(context).edit();
	}

	public static boolean contains(Context context, String key) {
		return getSharedPreferences(context).contains(key);
	}

	public static void remove(Context context, String key) {
		getEditor(context).remove(key).commit();
	}

	public static void putString(Context context, String key, String value) {
		getEditor(context).putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defaultValue) {
		return getSharedPreferences(context).getString(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getEditor(context).putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getSharedPreferences(context).getBoolean(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		getEditor(context).putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return getSharedPreferences(context).getInt(key, defaultValue);
	}

	public static void putLong(Context context, String key, long value) {
		getEditor(context).putLong(key, value).commit();
	}

	public static long getLong(Context context, String key, long defaultValue) {
		return getSharedPreferences(context).getLong(key, defaultValue);
	}

	/**
	 * @return the value stored under the key, or 0 when there is none
	 */
	public static long getLong(Context context, String key) {
		return getLong(context, key, 0L);
	}

	/**
	 * Stores the value as JSON of the given type.
	 */
	public static void putObject(Context context, String key, Object value, Type type) {
		putString(context, key, new Gson().toJson(value, type));
	}

	/**
	 * @param defaultJson read when nothing is stored under the key
	 * @return the value stored under the key read as the given type, or null when there is none or it cannot
	 *         be read as that type
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getObject(Context context, String key, String defaultJson, Type type) {
		String json = getString(context, key, defaultJson);
		if (json == null) {
			return null;
		}
		try {
			return (T) new Gson().fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
