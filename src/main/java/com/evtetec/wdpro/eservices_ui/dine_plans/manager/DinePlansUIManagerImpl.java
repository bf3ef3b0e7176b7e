/*
 * Turns a reservation number into a DinePlansEvent. It looks up the resort item through
 * ReservationRetriever, fetches entitlements through DinePlansApiClient only for a checked-in
 * stay, then records an analytics page view. Exceptions never leave fetchDinePlans: lookup and
 * fetch errors are stored on the returned event, and analytics errors are only logged.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.manager;

import android.text.TextUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.commons.manager.ReservationRetriever;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClient;
import com.evtetec.wdpro.eservices_ui.dine_plans.dto.DinePlansDetails;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.DiningAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.EmptyDinePlansException;
import com.evtetec.wdpro.service.model.resort.ResortItem;

import java.util.Map;

import javax.inject.Inject;

public final class DinePlansUIManagerImpl implements DinePlansUIManager {

  /**
   * Compared case-insensitively with the reservation status; any other value, including null,
   * counts as not checked in.
   */
  private static final String CHECKED_IN_STATUS = "Checked In";
  private final ReservationRetriever reservationRetriever;
  private final DinePlansApiClient dinePlansApiClient;
  private final DiningAnalyticsUtils analyticsUtils;

  @Inject
  public DinePlansUIManagerImpl(ReservationRetriever reservationRetriever,
                                DinePlansApiClient dinePlansApiClient,
                                DiningAnalyticsUtils analyticsUtils) {
    this.reservationRetriever = reservationRetriever;
    this.dinePlansApiClient = dinePlansApiClient;
    this.analyticsUtils = analyticsUtils;
  }

  @Override
  public DinePlansEvent fetchDinePlans(String reservationNumber) {
    DinePlansEvent event = new DinePlansEvent();
    // Set before any check, so the early return below hands back an event with success false.
    event.success = false;

    // Null or empty input returns at once, with no lookup, fetch or analytics.
    if (TextUtils.isEmpty(reservationNumber)) {
      event.setException(new IllegalArgumentException("ReservationNumber cannot be null or empty"));
      return event;
    }
    try {
      ResortItem resortItem = reservationRetriever.fetchResortItemFromItinerary(reservationNumber);
      if (resortItem == null) {
        // Thrown so that the outer catch logs it and stores it on the event; analytics is skipped,
        // since it would read the missing item.
        throw new NullPointerException("ResortItem is null so no valid reservation was found");
      }
      // For example, a status of "checked in" matches, while "Checked Out" or null puts an
      // EmptyDinePlansException on the event and makes no API call.
      if (!CHECKED_IN_STATUS.equalsIgnoreCase(resortItem.getStatus())) {
        event.setException(new EmptyDinePlansException());
      } else {
        // An exception from the fetch jumps to the outer catch, so no result is set and analytics
        // is skipped.
        DinePlansDetails dinePlansDetails = dinePlansApiClient.fetchDinePlansDetails(resortItem
                .getTravelPlanId());
        event.setResult(dinePlansDetails);
      }
      // Analytics runs for checked-in and other reservations alike, after the event is filled; an
      // analytics failure is only logged, so the event keeps its result.
      String simpleName = this.getClass().getSimpleName();
      try {
        // Track the dine plan page view with the reservation's plan type and booking dates
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("plantype",
                DiningAnalyticsUtils.getDiningPlanInfoFromReservation(resortItem.getAccommodations()));
        defaultContext.put("Booking.window",
                analyticsUtils.dateTimeUtils.calculateDaysToReservationStart(resortItem.getStartDateTime()));
        defaultContext.put("daysleft",
                analyticsUtils.dateTimeUtils.calculateDaysLeftForReservation(resortItem.getStartDateTime(),
                        resortItem.getEndDateTime()));
        analyticsUtils.analyticsHelper.trackStateWithSTEM("content/myplans/detail/resort/dineplan",
                simpleName, defaultContext);
      } catch (Exception analyticsEx) {
        DLog.e(analyticsEx, "Error tracking dine plans");
      }
    } catch (Exception e) {
      // Reached on lookup, missing-item and fetch failures; nothing here sets success, and the
      // event carries the exception.
      DLog.e(e, "Error retrieving dine plans");
      event.setException(e);
    }

    return event;
  }
}
