/*
 * Contract for the dining data calls. Each call returns its own ResponseEvent subclass, whose type
 * argument is the payload, such as the availability presenter, a list of meal periods or a booking
 * confirmation. Separate classes let a receiver tell results apart even when payloads match: both
 * meal-period events carry List<MealPeriod>, and both reservation-detail events carry
 * DiningReservationDetails. All thirteen methods are marked @UIEvent, and the interface extends
 * CacheContextModifier parameterised with itself.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.service.manager;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacility;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationListItem;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.android.mdx.views.time_picker.TimeSliderItem;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.business.dining.DineOrderConfirmation;
import com.evtetec.wdpro.service.model.dining.DineOrder;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningReservationDetails;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public interface DineModsManager extends CacheContextModifier<DineModsManager> {

    /**
     * Beyond the presenter payload, it carries a boolean flag that stays false unless it is set.
     */
    public final class DineAvailabilityEvent extends ResponseEvent<DineAvailabilityPresenter> {
        public boolean timeHasPassedError;
    }

    public final class DineFacilityEvent extends ResponseEvent<DineFacility> {
    }

    public final class DineFacilityMealPeriodsByDateEvent extends ResponseEvent<List<MealPeriod>> {
    }

    public final class DineFacilityMealPeriodsByHourEvent extends ResponseEvent<List<MealPeriod>> {
    }

    /**
     * Its payload type is the event class itself, while the fetched details and the cancelable
     * flag are carried as separate fields.
     */
    public final class FetchReservationDetailsCancelEvent extends
            ResponseEvent<FetchReservationDetailsCancelEvent> {
        public DiningReservationDetails reservationDetails;
        public boolean cancelable;
    }

    /**
     * The Boolean payload comes with the original and new meal periods and the conflicting
     * reservation item, which feed the conflict-resolution screens.
     */
    public final class DineGeneralReservationConflictEvent extends ResponseEvent<Boolean> {
        public MealPeriod originalMealPeriod;
        public MealPeriod newMealPeriod;
        public DineConflictReservationItem conflictReservationItem;
    }

    public final class ReservationTimesAvailableEvent extends ResponseEvent<List<TimeSliderItem>> {
    }

    /**
     * Typed with Void, so it carries no payload value, only the outcome of the update.
     */
    public final class UpdateDiningGuestsEvent extends ResponseEvent<Void> {
    }

    public final class CreateDineOrderEvent extends ResponseEvent<DineOrder> {
    }

    public final class UpdateDiningOrderAndBookEvent extends ResponseEvent<DineOrderConfirmation> {
    }

    public final class DiningReservationDetailsEvent extends ResponseEvent<DiningReservationDetails> {
    }

    public final class DiningReservationDetailModifyEvent extends ResponseEvent<DiningReservationDetails> {
    }

    public final class FetchMyDiningReservationsWithFacilitiesEvent extends ResponseEvent<List<DineReservationListItem>> {
    }

    /**
     * The result's presenter holds the offers from which an Offer is chosen for createDineOrder.
     */
    @UIEvent
    DineAvailabilityEvent getDineAvailability(DiningItem diningItem, Calendar date, int partySize);

    /**
     * Get the Facility details for the specified id.
     *
     * @param id The facility id
     */
    @UIEvent
    DineFacilityEvent getDineFacility(String id);

    /**
     * Get the Mealperiods available for the facility on the specified date
     *
     * @param facilityId the Facility id
     * @param date       the date
     */
    @UIEvent
    DineFacilityMealPeriodsByDateEvent getDineFacilityMealPeriodsByDate(String facilityId, Calendar date);

    /**
     * Takes the same arguments as the by-date call but returns its own event class, so the two
     * responses do not mix.
     */
    @UIEvent
    DineFacilityMealPeriodsByHourEvent getDineFacilityMealPeriodsByHour(String facilityId, Calendar date);

    /**
     * Fetches details for a dining reservation and checks if it is within the cancellation timeframe.
     *
     * @param reservationId the reservation id
     */
    @UIEvent
    FetchReservationDetailsCancelEvent fetchDiningReservationDetailsAndCancel(String reservationId);

    /**
     * Checks the party's existing plans over the window from startDateTime to endDateTime.
     */
    @UIEvent
    DineGeneralReservationConflictEvent getGeneralReservationConflicts(String partyId, final Calendar startDateTime, Calendar endDateTime);

    /**
     * Takes two Date values plus a day and a facility, and returns a list of TimeSliderItem for a
     * time picker.
     */
    @UIEvent
    ReservationTimesAvailableEvent getReservationTimesAvailableByDate(Date startTime, Date displayStartTime, Calendar day, DineFacility facility);

    @UIEvent
    UpdateDiningGuestsEvent updatePartyGuests(String partyId, List<Friend> guests);

    /**
     * Needs a DineAvailabilityPresenter.Offer, so availability has to be fetched first. The
     * resulting DineOrder is what updateDiningOrderAndBook takes.
     */
    @UIEvent
    CreateDineOrderEvent createDineOrder(Facility facility, DineAvailabilityPresenter.Offer offer, String smsOptIn);

    /**
     * Completes the flow that createDineOrder starts, using its DineOrder, the reservation and a
     * total party count, and returns a DineOrderConfirmation.
     */
    @UIEvent
    UpdateDiningOrderAndBookEvent updateDiningOrderAndBook(int totalParties, DineReservationItemPresenter reservation, DineOrder dineOrder);

    @UIEvent
    DiningReservationDetailsEvent fetchDiningReservationDetails(String reservationId);

    /**
     * Returns the same payload type as fetchDiningReservationDetails, but in its own event class
     * so a modify flow can listen separately.
     */
    @UIEvent
    DiningReservationDetailModifyEvent getDiningReservationDetailsModify(String reservationId);

    /**
     * Takes a destination id, the self URLs of the facilities, the friend entries and the main
     * friend, and returns list items for display.
     */
    @UIEvent
    FetchMyDiningReservationsWithFacilitiesEvent fetchDiningReservationsWithFacilities(final String destinationPAAS,
                                                                                       final List<String> facilitySelfUrls,
                                                                                       final FriendEntries friendEntries,
                                                                                       final Friend mainSwidFriend);
}
