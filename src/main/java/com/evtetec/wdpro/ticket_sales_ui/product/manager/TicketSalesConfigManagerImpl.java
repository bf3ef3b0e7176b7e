/*
 * Reads ticket-sales settings from the app's shared preferences and falls back to built-in
 * constants when a key is absent. Each getter fetches the preferences through
 * SharedPreferenceUtility using the stored context. It then looks up a key string held by the
 * nested Settings enum, so those key strings and the defaults here together decide every returned
 * value. Age bounds and ticket and day counts come back as ints. Height bounds come back as
 * unparsed strings in meters. Nothing is cached between calls.
 */
package com.evtetec.wdpro.ticket_sales_ui.product.manager;

import android.content.Context;

import com.evtetec.wdpro.ticket_sales_ui.utils.SharedPreferenceUtility;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

public final class TicketSalesConfigManagerImpl implements TicketSalesConfigManager {

	/**
	 * Fallbacks apply only when the preference key has no stored value; for example, with nothing
	 * saved, child ages run from 3 to 9 and adult age starts at 10.
	 */
	private static final int DEFAULT_LOWER_BOUND_FOR_CHILD_AGE = 3;
	private static final int DEFAULT_UPPER_BOUND_FOR_CHILD_AGE = 9;
	/**
	 * Height defaults are strings because the getters read them with getString; callers must parse
	 * them, e.g. "1.4" as 1.4 meters.
	 */
	private static final String DEFAULT_LOWER_BOUND_FOR_CHILD_HEIGHT_M = "1.0";
	private static final String DEFAULT_UPPER_BOUND_FOR_CHILD_HEIGHT_M = "1.4";
	private static final int DEFAULT_LOWER_BOUND_FOR_ADULT_AGE = 10;
	private static final String DEFAULT_LOWER_BOUND_FOR_ADULT_HEIGHT_M = "1.4";
	private static final int DEFAULT_LOWER_BOUND_FOR_SENIOR_AGE = 65;
	/**
	 * With no override stored, a selection starts with one adult ticket and no child or senior
	 * tickets.
	 */
	private static final int DEFAULT_NUMBER_OF_ADULT_TICKETS = 1;
	private static final int DEFAULT_NUMBER_OF_CHILD_TICKETS = 0;
	private static final int DEFAULT_NUMBER_OF_SENIOR_TICKETS = 0;
	private static final int DEFAULT_NUMBER_OF_DAYS = 0;

	/**
	 * Context passed to every preference lookup; the constructor stores it as given, without
	 * checks.
	 */
	private final Context appContext;

	public TicketSalesConfigManagerImpl(Context appContext) {
		this.appContext = appContext;
	}

	@Override
	public final int getLowerBoundForChildAge() {
		// getInt returns the default only for a missing key; if a value of another type was stored
		// under this key, SharedPreferences throws ClassCastException.
		return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(Settings.SETTINGS_LOWER_BOUND_FOR_CHILD_AGE.key, DEFAULT_LOWER_BOUND_FOR_CHILD_AGE);
	}

	@Override
	public final int getUpperBoundForChildAge() {
		return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(Settings.SETTINGS_UPPER_BOUND_FOR_CHILD_AGE.key, DEFAULT_UPPER_BOUND_FOR_CHILD_AGE);
	}

	@Override
	public final String getLowerBoundForChildHeightMeters() {
		// Returns the stored string unchanged, with no check that it holds a number.
		return SharedPreferenceUtility.getSharedPreferences(appContext).getString(Settings.SETTINGS_LOWER_BOUND_FOR_CHILD_HEIGHT.key, DEFAULT_LOWER_BOUND_FOR_CHILD_HEIGHT_M);
	}

	@Override
	public final String getUpperBoundForChildHeightMeters() {
		return SharedPreferenceUtility.getSharedPreferences(appContext).getString(Settings.SETTINGS_UPPER_BOUND_FOR_CHILD_HEIGHT.key, DEFAULT_UPPER_BOUND_FOR_CHILD_HEIGHT_M);
	}

	@Override
	public final int getLowerBoundForAdultAge() {
		return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(Settings.SETTINGS_LOWER_BOUND_FOR_ADULT_AGE.key, DEFAULT_LOWER_BOUND_FOR_ADULT_AGE);
	}

	@Override
	public final String getLowerBoundForAdultHeightMeters() {
		return SharedPreferenceUtility.getSharedPreferences(appContext).getString(Settings.SETTINGS_LOWER_BOUND_FOR_ADULT_HEIGHT.key, DEFAULT_LOWER_BOUND_FOR_ADULT_HEIGHT_M);
	}

	@Override
	public final int getLowerBoundForSeniorAge() {
		return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(Settings.SETTINGS_LOWER_BOUND_FOR_SENIOR_AGE.key, DEFAULT_LOWER_BOUND_FOR_SENIOR_AGE);
	}

	@Override
	public final int getDefaultNumberOfAdultTickets() {
		return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(Settings.SETTINGS_DEFAULT_NUMBER_OF_ADULT_TICKETS.key, DEFAULT_NUMBER_OF_ADULT_TICKETS);
	}

	@Override
	public final int getDefaultNumberOfChildTickets() {
		return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(Settings.SETTINGS_DEFAULT_NUMBER_OF_CHILD_TICKETS.key, DEFAULT_NUMBER_OF_CHILD_TICKETS);
	}

	@Override
	public final int getDefaultNumberOfSeniorTickets() {
		return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(Settings.SETTINGS_DEFAULT_NUMBER_OF_SENIOR_TICKETS.key, DEFAULT_NUMBER_OF_SENIOR_TICKETS);
	}

	@Override
	public final int getDefaultNumberOfDays() {
		return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(Settings.SETTINGS_DEFAULT_NUMBER_OF_DAYS.key, DEFAULT_NUMBER_OF_DAYS);
	}

	/**
	 * Map keys to search the Settings constants.
	 */
	enum Settings {
		/**
		 * Keys fall into groups by dotted prefix: supported maxima, age bounds, height bounds and
		 * default counts.
		 */
		SETTINGS_NUMBER_OF_ADULT_TICKETS_SUPPORTED("settings.ticket_sales.supported.max_number_of_adult_tickets"),
		SETTINGS_NUMBER_OF_CHILD_TICKETS_SUPPORTED("settings.ticket_sales.supported.max_number_of_child_tickets"),
		SETTINGS_NUMBER_OF_SENIOR_TICKETS_SUPPORTED("settings.ticket_sales.supported.max_number_of_senior_tickets"),

		SETTINGS_LOWER_BOUND_FOR_CHILD_AGE("settings.ticket_sales.age.lower_bound_for_child"),
		SETTINGS_UPPER_BOUND_FOR_CHILD_AGE("settings.ticket_sales.age.upper_bound_for_child"),
		SETTINGS_LOWER_BOUND_FOR_CHILD_HEIGHT("settings.ticket_sales.height.lower_bound_for_child"),
		SETTINGS_UPPER_BOUND_FOR_CHILD_HEIGHT("settings.ticket_sales.height.upper_bound_for_child"),

		SETTINGS_LOWER_BOUND_FOR_ADULT_AGE("settings.ticket_sales.age.lower_bound_for_adult"),
		SETTINGS_LOWER_BOUND_FOR_ADULT_HEIGHT("settings.ticket_sales.height.lower_bound_for_adult"),

		SETTINGS_LOWER_BOUND_FOR_SENIOR_AGE("settings.ticket_sales.age.lower_bound_for_senior"),

		SETTINGS_DEFAULT_NUMBER_OF_ADULT_TICKETS("settings.ticket_sales.default.number_of_adult_tickets"),
		SETTINGS_DEFAULT_NUMBER_OF_CHILD_TICKETS("settings.ticket_sales.default.number_of_child_tickets"),
		SETTINGS_DEFAULT_NUMBER_OF_SENIOR_TICKETS("settings.ticket_sales.default.number_of_senior_tickets"),

		SETTINGS_DEFAULT_NUMBER_OF_DAYS("settings.ticket_sales.default.number_of_days");

		/**
		 * The exact string looked up in SharedPreferences; renaming it leaves values saved under
		 * the old key unread, so the getters fall back to defaults.
		 */
		final String key;

		Settings(final String key) {
			this.key = key;
		}

		/**
		 * Reverse map from key string to constant, filled once when the enum class initializes.
		 */
		private static final Map<String, Settings> LOOKUP;

		static {
			Map<String, Settings> lookup = Maps.newHashMap();
			for (final Settings s : EnumSet.allOf(Settings.class)) {
				// Map.put returns the previous mapping, so a non-null result means two constants
				// share a key; checkState then throws IllegalStateException and class
				// initialization fails.
				Preconditions.checkState(lookup.put(s.key, s) == null, "Settings key needs to be unique");
			}
			// Assigned only after every key has passed the uniqueness check.
			LOOKUP = lookup;
		}
	}

}
