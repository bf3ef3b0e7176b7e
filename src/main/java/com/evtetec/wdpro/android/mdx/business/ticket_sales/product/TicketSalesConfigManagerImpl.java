/*
 * Reads ticket-sales limits and defaults from the app's shared preferences, one int per setting.
 * When a key is absent it falls back to a constant. Each getter takes a key string from the
 * private Settings enum and calls getInt on the preferences that SharedPreferenceUtility returns
 * for the injected context. Nothing is cached, so each call reads preferences again. Dagger builds
 * the single instance through the injected constructor.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class provides access to configurations for ticket sales.
 */
@Singleton
public class TicketSalesConfigManagerImpl implements TicketSalesConfigManager {

   /**
    * The getters return these fallbacks when the matching preference key is absent.
    */
   private static final int DEFAULT_NUMBER_OF_ADULT_TICKETS_SUPPORTED = 10;

   private static final int DEFAULT_NUMBER_OF_CHILD_TICKETS_SUPPORTED = 10;

   /**
    * With these defaults, ages 3 to 9 count as child and 10 upward as adult, so age 9 is a child
    * and age 10 an adult, with no gap between them.
    */
   private static final int DEFAULT_LOWER_BOUND_FOR_CHILD_AGE = 3;

   private static final int DEFAULT_UPPER_BOUND_FOR_CHILD_AGE = 9;

   private static final int DEFAULT_LOWER_BOUND_FOR_ADULT_AGE = 10;

   private static final int DEFAULT_NUMBER_OF_ADULT_TICKETS = 1;

   private static final int DEFAULT_NUMBER_OF_CHILD_TICKETS = 0;

   private static final int DEFAULT_NUMBER_OF_DAYS = 0;

   /**
    * Maps each setting to its preference key string; the getters use only getKey.
    */
   private enum Settings {

      SETTINGS_NUMBER_OF_ADULT_TICKETS_SUPPORTED("settings.ticket_sales.supported.max_number_of_adult_tickets"),
      SETTINGS_NUMBER_OF_CHILD_TICKETS_SUPPORTED("settings.ticket_sales.supported.max_number_of_child_tickets"),
      SETTINGS_LOWER_BOUND_FOR_CHILD_AGE("settings.ticket_sales.age.lower_bound_for_child"),
      SETTINGS_UPPER_BOUND_FOR_CHILD_AGE("settings.ticket_sales.age.upper_bound_for_child"),
      SETTINGS_LOWER_BOUND_FOR_ADULT_AGE("settings.ticket_sales.age.lower_bound_for_adult"),
      SETTINGS_DEFAULT_NUMBER_OF_ADULT_TICKETS("settings.ticket_sales.default.number_of_adult_tickets"),
      SETTINGS_DEFAULT_NUMBER_OF_CHILD_TICKETS("settings.ticket_sales.default.number_of_child_tickets"),
      SETTINGS_DEFAULT_NUMBER_OF_DAYS("settings.ticket_sales.default.number_of_days");

      private final String key;

      private static final Map<String, Settings> lookup = Maps.newHashMap();

      static {
         for (Settings settings : EnumSet.allOf(Settings.class)) {
            // put returns the earlier entry for a repeated key, so duplicate key strings make
            // class initialisation fail with IllegalStateException.
            Preconditions.checkState(lookup.put(settings.getKey(), settings) == null, "Settings key needs to be unique");
         }
      }

      private Settings(final String key) {
         this.key = key;
      }

      private String getKey() {
         return key;
      }
   }

   private final Context appContext;

   @Inject
   public TicketSalesConfigManagerImpl(final Context appContext) {
      this.appContext = appContext;
   }

   @Override
   public int getMaxNumberOfAdultTicketsSupported() {
      // getInt throws ClassCastException if the value stored under this key is not an int. The
      // default is used only when the key is absent.
      return getSharedPreferences().getInt(Settings.SETTINGS_NUMBER_OF_ADULT_TICKETS_SUPPORTED.getKey(), DEFAULT_NUMBER_OF_ADULT_TICKETS_SUPPORTED);
   }

   @Override
   public int getMaxNumberOfChildTicketsSupported() {
      return getSharedPreferences().getInt(Settings.SETTINGS_NUMBER_OF_CHILD_TICKETS_SUPPORTED.getKey(), DEFAULT_NUMBER_OF_CHILD_TICKETS_SUPPORTED);
   }

   @Override
   public int getLowerBoundForChildAge() {
      return getSharedPreferences().getInt(Settings.SETTINGS_LOWER_BOUND_FOR_CHILD_AGE.getKey(), DEFAULT_LOWER_BOUND_FOR_CHILD_AGE);
   }

   @Override
   public int getUpperBoundForChildAge() {
      return getSharedPreferences().getInt(Settings.SETTINGS_UPPER_BOUND_FOR_CHILD_AGE.getKey(), DEFAULT_UPPER_BOUND_FOR_CHILD_AGE);
   }

   @Override
   public int getLowerBoundForAdultAge() {
      return getSharedPreferences().getInt(Settings.SETTINGS_LOWER_BOUND_FOR_ADULT_AGE.getKey(), DEFAULT_LOWER_BOUND_FOR_ADULT_AGE);
   }

   @Override
   public int getDefaultNumberOfAdultTickets() {
      return getSharedPreferences().getInt(Settings.SETTINGS_DEFAULT_NUMBER_OF_ADULT_TICKETS.getKey(), DEFAULT_NUMBER_OF_ADULT_TICKETS);
   }

   @Override
   public int getDefaultNumberOfChildTickets() {
      return getSharedPreferences().getInt(Settings.SETTINGS_DEFAULT_NUMBER_OF_CHILD_TICKETS.getKey(), DEFAULT_NUMBER_OF_CHILD_TICKETS);
   }

   @Override
   public int getDefaultNumberOfDays() {
      return getSharedPreferences().getInt(Settings.SETTINGS_DEFAULT_NUMBER_OF_DAYS.getKey(), DEFAULT_NUMBER_OF_DAYS);
   }

   /**
    * Fetched on every getter call instead of cached, so values written later under these keys show
    * up on the next read.
    */
   private SharedPreferences getSharedPreferences() {
      return SharedPreferenceUtility.getSharedPreferences(appContext);
   }

}
