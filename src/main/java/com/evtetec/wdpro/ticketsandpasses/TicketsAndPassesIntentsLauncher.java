package com.evtetec.wdpro.ticketsandpasses;

import android.content.Context;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.Map;

public final class TicketsAndPassesIntentsLauncher {

  public static final class MainViewActivityIntentBuilder {
    public final Context context;
    /**
     * Absent means no sellable date has been set.
     */
    public Optional<Calendar> ticketsSellableOnDate = Optional.absent();
    /**
     * All feature flags default to false until the caller sets them.
     */
    public boolean isTicketSalesAvailable;
    public boolean isTicketTransferAvailable;
    public boolean isTicketCountAvailable;
    public boolean isAPUpgradeAvailable;
    public boolean isAPRenewalAvailable;
    public boolean isPassReminderAvailable;
    public boolean isDeleteAvailable;
    public boolean isFastPassEnabled;
    /**
     * EnumMaps keyed by entitlement type iterate in enum declaration order and reject null keys; a
     * type with no entry has no mapping.
     */
    public Map<Entitlement.Type, CalendarType> calendarConfig = Maps.newEnumMap(Entitlement.Type.class);
    public Map<Entitlement.Type, PolicyType> policyConfig = Maps.newEnumMap(Entitlement.Type.class);

    public MainViewActivityIntentBuilder(Context context) {
      this.context = context;
    }
  }


  /**
   * Calendar style shown for an entitlement type.
   */
  public static enum CalendarType {
    MONTH_CALENDAR, WEEK_CALENDAR, NONE;
  }

  /**
   * How products are presented for an entitlement type.
   */
  public static enum PolicyType {
    NORMAL_POLICY, EXPANDABLE_LIST_POLICY, NONE;
  }

  /**
   * Fields are public and mutable, and neither argument is checked for null.
   */
  public static final class ReassignActivityBuilder {

    public Context context;
    public Entitlement entitlement;

    public ReassignActivityBuilder(Context context, Entitlement entitlement) {
      this.context = context;
      this.entitlement = entitlement;
    }
  }
}
