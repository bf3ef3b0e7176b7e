/*
 * Builds the Intent that opens the tickets and passes main screen and defines the option enums it
 * carries. A caller creates MainViewActivityIntentBuilder with a Context, sets its public fields
 * directly, then calls build. build copies every switch and both per-type maps into extras under
 * TicketsAndPassesConstants keys.
 */
package com.evtetec.wdpro.ticketsandpasses;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

public final class TicketsAndPassesIntentsLauncher {

  public static final class MainViewActivityIntentBuilder {
    public final Context context;
    /**
     * Starts absent, so build adds no date override unless a caller sets a present Calendar.
     */
    public Optional<Calendar> ticketsSellableOnDate = Optional.absent();
    /**
     * The switches default to false, so build sends false for any flag the caller left unset.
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
     * EnumMaps keyed by entitlement type start empty. Entries a caller adds travel with the
     * intent.
     */
    public Map<Entitlement.Type, CalendarType> calendarConfig = Maps.newEnumMap(Entitlement.Type.class);
    public Map<Entitlement.Type, PolicyType> policyConfig = Maps.newEnumMap(Entitlement.Type.class);

    public MainViewActivityIntentBuilder(Context context) {
      this.context = context;
    }

    /**
     * Builds the intent that opens {@link TicketsAndPassesViewActivity}; its extras are the
     * configuration bundle of the main view. A present sellable date is passed as the system date
     * override.
     */
    public Intent build() {
      Intent intent = new Intent(context, TicketsAndPassesViewActivity.class);
      intent.putExtra(TicketsAndPassesConstants.KEY_IS_TICKET_SALES_AVAILABLE, isTicketSalesAvailable);
      intent.putExtra(TicketsAndPassesConstants.KEY_IS_TICKET_TRANSFER_AVAILABLE, isTicketTransferAvailable);
      intent.putExtra(TicketsAndPassesConstants.KEY_IS_TICKET_COUNT_AVAILABLE, isTicketCountAvailable);
      intent.putExtra(TicketsAndPassesConstants.KEY_IS_AP_UPGRADE_AVAILABLE, isAPUpgradeAvailable);
      intent.putExtra(TicketsAndPassesConstants.KEY_IS_AP_RENEWAL_AVAILABLE, isAPRenewalAvailable);
      intent.putExtra(TicketsAndPassesConstants.KEY_IS_PASS_REMINDER_AVAILABLE, isPassReminderAvailable);
      intent.putExtra(TicketsAndPassesConstants.KEY_IS_DELETE_FEATURE_AVAILABLE, isDeleteAvailable);
      intent.putExtra(TicketsAndPassesConstants.KEY_IS_FAST_PASS_AVAILABLE, isFastPassEnabled);
      // The cast works for the default EnumMap, which is Serializable. A caller-assigned map that
      // is not Serializable makes build throw ClassCastException.
      intent.putExtra(TicketsAndPassesConstants.KEY_CALENDAR_CONFIG, (Serializable) calendarConfig);
      intent.putExtra(TicketsAndPassesConstants.KEY_POLICY_CONFIG, (Serializable) policyConfig);
      // The field is public and can be set to null, so null is handled the same way as absent.
      if (ticketsSellableOnDate != null && ticketsSellableOnDate.isPresent()) {
        // Calendar is Serializable, so this call uses the Serializable putExtra overload.
        intent.putExtra(TicketsAndPassesConstants.TIME_MACHINE_DATE_OVERRIDE_HEADER_KEY, ticketsSellableOnDate.get());
      }
      return intent;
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

  public static final class ReassignActivityBuilder {

    /**
     * Public, non-final fields that a caller may overwrite after construction.
     */
    public Context context;
    public Entitlement entitlement;

    public ReassignActivityBuilder(Context context, Entitlement entitlement) {
      this.context = context;
      this.entitlement = entitlement;
    }
  }
}
