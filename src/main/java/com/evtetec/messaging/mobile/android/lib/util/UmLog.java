/*
 * Gates Android logging under the tag "UM Lib" by a level read once from the settings provider and
 * cached in public static fields. Each method formats its message with String.format only after
 * its level check passes, and the same level also decides retrofit's logging.
 */
package com.evtetec.messaging.mobile.android.lib.util;

import android.util.Log;

import com.evtetec.messaging.mobile.android.lib.config.BeansContainer;
import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;

import retrofit.RestAdapter;

public class UmLog {

	private static LogLevel getLogLevel() {
		// Once cached, logLevel is not read again unless it is set back to null, and a
		// settingsProvider assigned beforehand is used instead of the container's.
		if (logLevel == null) {
			if (settingsProvider == null) {
				settingsProvider = BeansContainer.getInstance().getSettingsProvider();
			}
			logLevel = settingsProvider.getLogLevel();
		}
		return logLevel;
	}

	public enum LogLevel {
		/**
		 * Checks compare ordinals, so the order matters: at WARN (ordinal 2) warning and error
		 * log, but status and apiCall need INFO (3).
		 */
		NONE, ERROR, WARN, INFO, FULL,
	}

	public static LogLevel logLevel = null;
	public static SettingsProvider settingsProvider = null;

	public static void status(String message, Object... args) {
		if (getLogLevel().ordinal() >= LogLevel.INFO.ordinal()) {
			String fullMessage = String.format(message, args);
			Log.d("UM Lib", fullMessage);
		}
	}

	public static void apiCall(String message, Object... args) {
		if (getLogLevel().ordinal() >= LogLevel.INFO.ordinal()) {
			String fullMessage = String.format(message, args);
			Log.d("UM Lib", fullMessage);
		}
	}

	public static void warning(String message, Object... args) {
		if (getLogLevel().ordinal() >= LogLevel.WARN.ordinal()) {
			String fullMessage = String.format(message, args);
			Log.w("UM Lib", fullMessage);
		}
	}

	public static void error(String message, Object... args) {
		if (getLogLevel().ordinal() >= LogLevel.ERROR.ordinal()) {
			String fullMessage = String.format(message, args);
			Log.e("UM Lib", fullMessage);
		}
	}

	/**
	 * This function translates our loglevel setting (uses our own enum) into a loglevel setting understood by
	 * retrofit.
	 *
	 * @return FULL if our log level is FULL, otherwise NONE
	 */
	public static RestAdapter.LogLevel getRetrofitLogLevel() {
		RestAdapter.LogLevel logLevel;
		if (LogLevel.FULL.equals(UmLog.getLogLevel())) {
			logLevel = RestAdapter.LogLevel.FULL;
		} else {
			logLevel = RestAdapter.LogLevel.NONE;
		}
		return logLevel;
	}
}
