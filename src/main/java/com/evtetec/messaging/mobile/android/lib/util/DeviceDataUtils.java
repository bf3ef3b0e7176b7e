package com.evtetec.messaging.mobile.android.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Facts about the device and the app that the library sends with profiles and analytics sessions.
 */
public class DeviceDataUtils {

	private DeviceDataUtils() { }

	/**
	 * Name of the mobile network operator; empty without one.
	 */
	public static String getCarrier(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String carrier = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
		return carrier != null ? carrier : "";
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Country of the network the device is on, upper case; the locale's country without one.
	 */
	public static String getCountry(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String country = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : null;
		if (country == null || country.isEmpty()) {
			country = Locale.getDefault().getCountry();
		}
		return country.toUpperCase(Locale.US);
	}

	public static String getAppLabel(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * versionName of the app; null if the package manager does not know it.
	 */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
}
