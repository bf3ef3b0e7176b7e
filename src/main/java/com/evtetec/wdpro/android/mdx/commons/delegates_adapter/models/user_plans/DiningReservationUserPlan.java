package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans;

import com.evtetec.wdpro.android.mdx.models.my_plan.DiningReservationItem;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMix;

import java.util.Map;

/**
 * A Dining Reservation Plan model class.
 */
public final class DiningReservationUserPlan extends UserPlan {
  /**
   * Each plan subclass has its own view type value so the adapter can pick a matching view.
   */
  public static final int VIEW_TYPE = 10013;
  public final int guestsNumber;

  public DiningReservationUserPlan(String title, String time) {
    super(title, time);
    // A plan built from a schedule item has no guest count.
    guestsNumber = 0;
  }

  private DiningReservationUserPlan(String title, String location, String time, int guestsNumber) {
    super(title, location, time);
    this.guestsNumber = guestsNumber;
  }

  /**
   * Returns null when the item's facility is not in the map, as the FastPass plans do. The guest
   * count is the party mix's, or else the number of guests on the reservation.
   */
  public static DiningReservationUserPlan create(DiningReservationItem item, Map<String, Facility> facilityHashMap) {
    final Facility facility = facilityHashMap.get(item.getFacilityId());
    if (facility == null) {
      return null;
    }
    final PartyMix partyMix = item.getPartyMix();
    final int guestsNumber;
    if (partyMix != null) {
      guestsNumber = partyMix.getNumberOfGuests();
    } else {
      guestsNumber = item.getGuests() != null ? item.getGuests().size() : 0;
    }
    return new DiningReservationUserPlan(item.getName(), getLocation(facility), formatTime(item.getStartDateTime()),
        guestsNumber);
  }

  @Override
  public int getViewType() {
    return VIEW_TYPE;
  }
}
