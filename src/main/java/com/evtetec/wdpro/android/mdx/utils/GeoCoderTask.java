package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.dlog.DLog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up, off the main thread, the country that the device's last known location lies in and
 * stores its two-letter code under "geolocation_country_code" in the default shared preferences,
 * where {@link LocaleHelper} reads it. Without a location or an answer the stored code is kept.
 */
public final class GeoCoderTask extends AsyncTask<Void, Void, String> {

	static final String KEY_GEOLOCATION_COUNTRY_CODE = "geolocation_country_code";

	private final Context context;

	public GeoCoderTask(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	protected String doInBackground(Void... params) {
		final LocationMonitor locationMonitor = ((MdxApplication) context).getLocationMonitor();
		final Location location = locationMonitor == null ? null : locationMonitor.getLastKnownLocation(true);
		if (location == null || !Geocoder.isPresent()) {
			return null;
		}
		try {
			final List<Address> addresses = new Geocoder(context, Locale.getDefault())
					.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getCountryCode();
		} catch (IOException e) {
			DLog.w(e, "Unable to look up the country of the current location");
			return null;
		}
	}

	@Override
	protected void onPostExecute(String countryCode) {
		if (countryCode != null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putString(KEY_GEOLOCATION_COUNTRY_CODE, countryCode).apply();
		}
	}
}
