package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;

import java.util.MissingResourceException;

public final class LocaleHelper {

	/**
	 * True if the stored geo country is in the geo list. If no geo country is stored, true when
	 * the device country is in the device list.
	 */
	public static boolean isCurrentGeoCountryDisabledForTicketsSales(final Context ctx) {
		// get current device country (3 letter ISO code)
		String country = "";
		// A failed ISO3 lookup is logged, not thrown.
		try {
            country = ((MdxApplication) ctx.getApplicationContext()).deviceLocale.getISO3Country();
		} catch (final MissingResourceException e) {
			DLog.e(e, "Missing resource looking up 3 letter ISO code");
		}
		
		// populate user country from geo data if it exists
		boolean userCountryPresent = false;
		final String userCountry = PreferenceManager.getDefaultSharedPreferences(ctx).getString(
				"geolocation_country_code", "");
		userCountryPresent = !Strings.isNullOrEmpty(userCountry);
		
		// the geo country decides; the device country is only checked when no geo country is stored
		return Constants.TICKET_SALES_DISABLED_GEO_COUNTRIES.contains(userCountry) ||
				(!userCountryPresent && Constants.TICKET_SALES_DISABLED_COUNTRIES.contains(country));

		
	}


}
