/*
 * Reads ticket sales settings from the app's SharedPreferences, obtained through
 * SharedPreferenceUtility, and falls back to the constants below when a key has no stored value.
 * The nested Settings enum pairs each setting with its preference key string, and each getter
 * passes one of those keys together with its matching default to getInt. Nothing is cached here:
 * every getter call fetches the preferences again and returns whatever int is stored at that
 * moment. The class is marked @Singleton for injection, and its only state is the application
 * Context.
 */
package com.evtetec.wdpro.base_sales_ui_lib.product.manager;

import android.content.Context;

import com.evtetec.wdpro.base_sales_ui_lib.utils.SharedPreferenceUtility;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * <p>
 * Supports the available settings keys and retrieves the values from SharedPreferences.
 * </p>
 */

@Singleton
public final class TicketSalesConfigManagerImpl implements TicketSalesConfigManager {

    private static final String DEFAULT_LOWER_BOUND_FOR_ADULT_HEIGHT_M = "1.4";

    private static final String DEFAULT_UPPER_BOUND_FOR_CHILD_HEIGHT_M = "1.4";

    private static final String DEFAULT_LOWER_BOUND_FOR_CHILD_HEIGHT_M = "1.0";

    /**
     * With the defaults, the child range runs from 3 to 9 and the adult lower bound is 10, so the
     * child upper bound and the adult lower bound sit next to each other with no gap.
     */
    private static final int DEFAULT_LOWER_BOUND_FOR_CHILD_AGE = 3;

    private static final int DEFAULT_UPPER_BOUND_FOR_CHILD_AGE = 9;

    private static final int DEFAULT_LOWER_BOUND_FOR_ADULT_AGE = 10;

    private static final int DEFAULT_LOWER_BOUND_FOR_SENIOR_AGE = 65;

    /**
     * By default a selection starts with one adult ticket and zero child and senior tickets.
     */
    private static final int DEFAULT_NUMBER_OF_ADULT_TICKETS = 1;

    private static final int DEFAULT_NUMBER_OF_CHILD_TICKETS = 0;

    private static final int DEFAULT_NUMBER_OF_SENIOR_TICKETS = 0;

    private static final int DEFAULT_NUMBER_OF_DAYS = 0;

    /**
     * Each constant carries the preference key its value is stored under; every key must be
     * distinct, which the static block checks.
     */
    public enum Settings {
        // Maximum supported number of tickets; not used yet.
        SETTINGS_NUMBER_OF_ADULT_TICKETS_SUPPORTED(
                "settings.ticket_sales.supported.max_number_of_adult_tickets"),
        SETTINGS_NUMBER_OF_CHILD_TICKETS_SUPPORTED(
                "settings.ticket_sales.supported.max_number_of_child_tickets"),
        SETTINGS_NUMBER_OF_SENIOR_TICKETS_SUPPORTED(
                "settings.ticket_sales.supported.max_number_of_senior_tickets"),

        // 1.Age
        SETTINGS_LOWER_BOUND_FOR_CHILD_AGE("settings.ticket_sales.age.lower_bound_for_child"),
        SETTINGS_UPPER_BOUND_FOR_CHILD_AGE("settings.ticket_sales.age.upper_bound_for_child"),

        // 2.Height(m)
        // Not used yet
        SETTINGS_LOWER_BOUND_FOR_CHILD_HEIGHT("settings.ticket_sales.height.lower_bound_for_child"),
        SETTINGS_UPPER_BOUND_FOR_CHILD_HEIGHT(
                "settings.ticket_sales.height.upper_bound_for_child"),
        SETTINGS_LOWER_BOUND_FOR_ADULT_AGE("settings.ticket_sales.age.lower_bound_for_adult"),
        SETTINGS_LOWER_BOUND_FOR_ADULT_HEIGHT(
                "settings.ticket_sales.height.lower_bound_for_adult"),
        SETTINGS_LOWER_BOUND_FOR_SENIOR_AGE("settings.ticket_sales.age.lower_bound_for_senior"),

        // Default number of each item
        SETTINGS_DEFAULT_NUMBER_OF_ADULT_TICKETS(
                "settings.ticket_sales.default.number_of_adult_tickets"),
        SETTINGS_DEFAULT_NUMBER_OF_CHILD_TICKETS(
                "settings.ticket_sales.default.number_of_child_tickets"),
        SETTINGS_DEFAULT_NUMBER_OF_SENIOR_TICKETS(
                "settings.ticket_sales.default.number_of_senior_tickets"),
        SETTINGS_DEFAULT_NUMBER_OF_DAYS("settings.ticket_sales.default.number_of_days");

        /**
         * Filled once, while the enum class is being initialized, with one entry per constant,
         * keyed by its preference key string.
         */
        private static final Map<String, Settings> LOOKUP = Maps.newHashMap();

        static {
            for (final Settings settings : EnumSet.allOf(Settings.class)) {
                // Map.put returns the value previously stored under the key, so a non-null result
                // means two constants share a key. The resulting IllegalStateException aborts enum
                // initialization, and the first use of Settings then fails with
                // ExceptionInInitializerError.
                Preconditions.checkState(LOOKUP.put(settings.key, settings) == null,
                        "Settings key needs to be unique");
            }
        }

        /**
         * Package-private, so the getters in this class read it directly.
         */
        final String key;

        private Settings(String key) {
            this.key = key;
        }

    }

    /**
     * Supplies the preferences on every getter call; it is passed in by injection and never
     * replaced.
     */
    private final Context appContext;

    @Inject
    public TicketSalesConfigManagerImpl(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public int getLowerBoundForChildAge() {
        // getInt returns the default when the key is absent, so an unset child lower bound yields
        // 3. A stored int is returned unchanged, with no range check against the other bounds. If
        // a non-int value is stored under the key, getInt throws ClassCastException.
        return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(
                Settings.SETTINGS_LOWER_BOUND_FOR_CHILD_AGE.key,
                DEFAULT_LOWER_BOUND_FOR_CHILD_AGE);
    }

    @Override
    public int getUpperBoundForChildAge() {
        return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(
                Settings.SETTINGS_UPPER_BOUND_FOR_CHILD_AGE.key,
                DEFAULT_UPPER_BOUND_FOR_CHILD_AGE);
    }

    @Override
    public int getLowerBoundForAdultAge() {
        return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(
                Settings.SETTINGS_LOWER_BOUND_FOR_ADULT_AGE.key,
                DEFAULT_LOWER_BOUND_FOR_ADULT_AGE);
    }

    @Override
    public int getLowerBoundForSeniorAge() {
        return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(
                Settings.SETTINGS_LOWER_BOUND_FOR_SENIOR_AGE.key,
                DEFAULT_LOWER_BOUND_FOR_SENIOR_AGE);
    }

    @Override
    public int getDefaultNumberOfAdultTickets() {
        // With nothing stored, this returns 1, so a fresh selection begins with one adult ticket.
        return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(
                Settings.SETTINGS_DEFAULT_NUMBER_OF_ADULT_TICKETS.key,
                DEFAULT_NUMBER_OF_ADULT_TICKETS);
    }

    @Override
    public int getDefaultNumberOfChildTickets() {
        return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(
                Settings.SETTINGS_DEFAULT_NUMBER_OF_CHILD_TICKETS.key,
                DEFAULT_NUMBER_OF_CHILD_TICKETS);
    }

    @Override
    public int getDefaultNumberOfSeniorTickets() {
        return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(
                Settings.SETTINGS_DEFAULT_NUMBER_OF_SENIOR_TICKETS.key,
                DEFAULT_NUMBER_OF_SENIOR_TICKETS);
    }

    @Override
    public int getDefaultNumberOfDays() {
        // Returns 0 when the key is unset.
        return SharedPreferenceUtility.getSharedPreferences(appContext).getInt(
                Settings.SETTINGS_DEFAULT_NUMBER_OF_DAYS.key, DEFAULT_NUMBER_OF_DAYS);
    }

}
