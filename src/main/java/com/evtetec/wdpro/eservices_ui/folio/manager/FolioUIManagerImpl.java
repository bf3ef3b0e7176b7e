/*
 * Builds the folio details for one reservation. It looks the reservation up in the itinerary by
 * its number, then fetches folio details using that reservation's travel plan id, and wraps both,
 * with the date helper, in a FolioDetailsModel that becomes the result of a FolioEvent. Failures
 * caught here are put on the event as an exception rather than thrown. After the result is set, it
 * sends an account-summary analytics state, and failures there are only logged.
 */
package com.evtetec.wdpro.eservices_ui.folio.manager;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.commons.manager.ReservationRetriever;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioApiClient;
import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetails;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FolioDetailsModel;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAnalyticsUtils;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.evtetec.wdpro.service.model.resort.ResortItem;

import java.util.Map;

import javax.inject.Inject;

/**
 * FolioUIManagerImpl
 * <p/>
 *  @see FolioUIManager
 */
public final class FolioUIManagerImpl implements FolioUIManager {
    /**
     * Collaborators are injected once and never reassigned. The injected date helper feeds the
     * model, while the analytics code uses the date and time helpers held inside analyticsUtils.
     */
    private final ReservationRetriever reservationRetriever;
    private final FolioApiClient folioApiClient;
    private final DateTimeUtils dateTimeUtils;
    private final FolioAnalyticsUtils analyticsUtils;

    @Inject
    public FolioUIManagerImpl(ReservationRetriever reservationRetriever,
                              FolioApiClient folioApiClient,
                              DateTimeUtils dateTimeUtils,
                              FolioAnalyticsUtils analyticsUtils) {
        this.reservationRetriever = reservationRetriever;
        this.folioApiClient = folioApiClient;
        this.dateTimeUtils = dateTimeUtils;
        this.analyticsUtils = analyticsUtils;
    }

    @Override
    public FolioEvent fetchFolio(String reservationNumber) {
        FolioEvent folioDataEvent = new FolioEvent();
        // Each early return below leaves this false and sets an exception that explains why.
        folioDataEvent.success = false;

        // A null or empty number returns at once, without calling the retriever or the API client.
        if (TextUtils.isEmpty(reservationNumber)) {
            folioDataEvent.setException(new IllegalArgumentException("ReservationNumber cannot be null or empty"));
            return folioDataEvent;
        }

        try {
            ResortItem reservation = reservationRetriever.fetchResortItemFromItinerary(reservationNumber);
            if(reservation == null) {
                folioDataEvent.setException(new NullPointerException("No valid reservation was found"));
                return folioDataEvent;
            }

            // Folio details are keyed by the found reservation's travel plan id, not by the
            // reservation number passed in.
            final FolioDetails folioDetails = folioApiClient.fetchFolioDetails(reservation.getTravelPlanId());
            if(folioDetails == null) {
                folioDataEvent.setException(new NullPointerException("No valid folio details was found"));
                return folioDataEvent;
            }

            FolioDetailsModel folioDetailsModel = new FolioDetailsModel(folioDetails, reservation, dateTimeUtils);
            // Analytics runs after the result is set, and anything it throws is only logged so the
            // result on this event stands.
            folioDataEvent.setResult(folioDetailsModel);
            try {
                // Track the account summary state with the reservation status and stay details
                Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
                // The ongoing check comes first, so a reservation that is ongoing gets "Current"
                // even if it also counts as expired, and one that is neither gets "Pre".
                defaultContext.put("status",
                        analyticsUtils.dateTimeUtils.isOnGoingReservation(reservation) ? "Current"
                        : analyticsUtils.dateTimeUtils.isExpiredReservation(reservation) ? "Post" : "Pre");
                // Counts rooms: two accommodations give 2, and a null accommodation list gives 0.
                defaultContext.put("Room.number",
                        reservation.getAccommodations() != null ? reservation.getAccommodations().size() : 0);
                // Whole days between today's trimmed calendar date and the stay start, with the
                // int cast dropping any fraction.
                defaultContext.put("Assetviewwindow",
                        (int) analyticsUtils.dateTimeUtils.getDifferenceInDays(analyticsUtils.time.getNowTrimedCalendar()
                        .getTime(), reservation.getStartDateTime()));
                // Days left is only added for an ongoing stay, so "Pre" and "Post" states carry no
                // such key.
                if (analyticsUtils.dateTimeUtils.isOnGoingReservation(reservation)) {
                    defaultContext.put("Daysleft",
                            (int) analyticsUtils.dateTimeUtils.getDifferenceInDays(analyticsUtils.time.getNowTrimedCalendar()
                            .getTime(), reservation.getEndDateTime()));
                }
                analyticsUtils.analyticsHelper.trackStateWithSTEM("content/myplans/detail/resort/accountsummary",
                        analyticsUtils.getClass().getSimpleName(), defaultContext);
            } catch (final Exception analyticsEx) {
                DLog.e(analyticsEx, "Error tracking folio account summary");
            }
        } catch (final Exception ex) {
            // Reached when the lookup, the API call or building the model fails; the error is
            // logged and placed on the event, so the method still returns an event instead of
            // throwing.
            DLog.e(ex, "Error retrieving folio details");
            folioDataEvent.setException(ex);
        }

        return folioDataEvent;
    }
}
