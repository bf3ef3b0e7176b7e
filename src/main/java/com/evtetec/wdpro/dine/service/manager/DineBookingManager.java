package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.dine.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.model.DineBookingForm;
import com.evtetec.wdpro.dine.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineReservationListItem;
import com.evtetec.wdpro.dine.model.DineSearchCalendarPresenter;
import com.evtetec.wdpro.dine.model.DiningAvailabilitySearchCriteria;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.TimeSliderItem;
import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.business.dining.DineOrderConfirmation;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.dining.DineOrder;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.DiningReservationDetails;
import com.evtetec.wdpro.service.model.payment.PaymentReference;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Manager for dining reservations: availability, booking, modifying and cancelling.
 */
public interface DineBookingManager extends CacheContextModifier<DineBookingManager>{
	
	/**
	 * Create a Dine order based on the selected offer.
	 * 
	 * @return the dine order
	 */
	@UIEvent
	CreateDineOrderEvent createDineOrder(DineAvailabilityPresenter.Offer offer, String facilityId);
	
	/**
	 * Availability for the given dining item, date and party size. Besides the presenter result,
	 * the event exposes timeHasPassedError as its own flag, so callers must check both.
	 */
	@UIEvent
	DineAvailabilityEvent getDineAvailability(DiningItem dineOrder, Date date, int partySize);
	
	/**
	 * Add guests to the Dine order created by {@link #createDineOrder(DineAvailabilityPresenter.Offer, String)}
	 * @param friendList the guests of the party.
	 * @return whether the process was successful
	 */
	@UIEvent
	UpdateDiningGuestsEvent updatePartyGuests(String partyId, List<Friend> friendList);
	
	
    /**
     * Retrieve dining facility information
     */
    @UIEvent
    DineFacilityEvent getDineFacility(String facilityId);

    /**
     * Retrieve the meal periods of the facility by hour for the given date.
     */
    @UIEvent
    DineFacilityMealPeriodsByHourEvent getDineFacilityMealPeriodsByHour(String facilityId, Calendar date);
    
    /**
     * Fetches the reservation details for the given id.
     */
    @UIEvent
    DiningReservationDetailsEvent fetchDiningReservationDetails(String guid);
    
    /**
     * Uses the same event type as retrieveSearchCalendarInfo but takes no facility id.
     */
    @UIEvent
    SearchCalendarInfoEvent retrieveSearchCalendarDefaultInfo();
    
	@UIEvent
    SearchCalendarInfoEvent retrieveSearchCalendarInfo(String facilityId);
    
    /**
     * Search for Reservations availability.
     */
    @Deprecated
    @UIEvent
    DineBookingSearchResultsEvent searchForDiningReservationsAvailability(DiningAvailabilitySearchCriteria criteria);

    /**
     * filter search results
     * @param results List<DineBookingSearchResult>
     * @param filter the filter to apply
     */
    @UIEvent
    DiningSearchFilterEvent filterDiningSearchResults(List<DineBookingSearchResult> results, FacilityFilter filter);

    /**
     * Once there is an availability returned this is the event that should be called to create the reservation for real.
     */
    @UIEvent
    SubmitDiningOrderEvent submitDiningOrder(DineBookingForm diningBookingForm);
    
    /**
     * Result is a list of TimeSliderItem for one facility on the given date.
     */
    @UIEvent
    ReservationTimesAvailableEvent getReservationTimesAvailableByDate(DiningFacility dineFacility, Calendar date);

    
    /**
     * Returns FetchReservationDetailsCancelEvent with the details of the reservation and whether it can be cancelled.
     */
    @UIEvent
    FetchReservationDetailsCancelEvent fetchDiningReservationDetailsAndCancel(String confirmationNumber);
    
    /**
     * Gathers the details of the reservation for modifying it.
     * @return DiningReservationDetailModifyEvent 
     */
    @UIEvent
    DiningReservationDetailModifyEvent getDiningReservationDetailsModify(String confirmationNumber);
    
    /**
     * Takes no arguments. Result is a list of DineReservationListItem.
     */
    @UIEvent
    DiningReservationItemListEvent fetchDiningReservationItemList();
    
    /**
     * Takes two confirmation numbers, the original and the offer's. The single
     * DineConflictReservationItem result is what
     * DineConflictingReservationManager.verifyConflictReservationItems routes to single or double
     * resolution.
     */
    @UIEvent
    ConflictReservationItemsEvent getConflictReservationItems(String originalConfirmationNumber, 
    		String offerConfirmationNumber);
    
    /**
     * Result is a Boolean. The event also carries the original and new meal periods and the
     * conflicting reservations, which are read alongside it.
     */
    @UIEvent
    DineGeneralReservationConflictEvent getGeneralReservationConflicts(String facilityId, Calendar startTimeCal,
    		Calendar endTimeCal);
    
    /**
     * Date and party size are strings here, unlike the int party size taken by getDineAvailability
     * and updateDiningOrderAndBook.
     */
    @UIEvent
    CreateDiningOrderEvent createDiningOrder(String facilityId, String date, String partySize);
    
    /**
     * Result is the same DineOrderConfirmation type that submitDiningOrder returns.
     */
    @UIEvent
    UpdateDiningOrderAndBookEvent updateDiningOrderAndBook(int partySize, DineReservationItemPresenter selectedItem,
            DineOrder dineOrder);
    
    /**
     * The event returns the card next to the payment reference result.
     */
    @UIEvent
    OneTimePaymentReferenceUpdatedEvent notifyOneTimePaymentReferenceUpdated(PaymentReference paymentReference, Card card);
    
    final class DineAvailabilityEvent extends ResponseEvent<DineAvailabilityPresenter> {
    	public boolean timeHasPassedError;
    }

	/**
	 * CreateDiningOrderEvent wraps a DiningOrder from createDiningOrder, while
	 * CreateDineOrderEvent wraps a DineOrder from createDineOrder. Their names differ by one word,
	 * so keep them apart.
	 */
	final class CreateDiningOrderEvent extends ResponseEvent<DiningOrder> {}
	final class CreateDineOrderEvent extends ResponseEvent<DineOrder>{}
	final class UpdateDiningGuestsEvent extends ResponseEvent<Void>{}
	final class DineFacilityEvent extends ResponseEvent<DiningFacility>{}
	final class DineFacilityMealPeriodsByHourEvent extends ResponseEvent<List<MealPeriod>>{}
    final class DiningReservationDetailsEvent extends ResponseEvent<DiningReservationDetails>{}
    final class SearchCalendarInfoEvent extends ResponseEvent<DineSearchCalendarPresenter>{}
    final class SubmitDiningOrderEvent extends ResponseEvent<DineOrderConfirmation> {
    	/**
    	 * Holds the dining item that was submitted, next to the confirmation result.
    	 */
    	public DiningItem submittedDiningItem;
    }
    final class DiningSearchFilterEvent extends ResponseEvent<List<DineBookingSearchResult>> {}
    final class DineBookingSearchResultsEvent extends ResponseEvent<List<DineBookingSearchResult>> {}
    final class ReservationTimesAvailableEvent extends ResponseEvent<List<TimeSliderItem>> {}
    final class DiningReservationItemListEvent extends ResponseEvent<List<DineReservationListItem>> {}
    final class ConflictReservationItemsEvent extends ResponseEvent<DineConflictReservationItem> {}
    final class UpdateDiningOrderAndBookEvent extends ResponseEvent<DineOrderConfirmation> {}
    final class DiningReservationDetailModifyEvent extends ResponseEvent<DiningReservationDetails> {}
    final class DineGeneralReservationConflictEvent extends ResponseEvent<Boolean> {
        public MealPeriod originalMealPeriod;
        public MealPeriod newMealPeriod;
        public DineConflictReservationItem conflictReservationItem;
    }
    final class OneTimePaymentReferenceUpdatedEvent extends ResponseEvent<PaymentReference> {
        public Card card;
    }
    
    /**
     * cancelable says whether the reservation fetched by confirmation number may be cancelled, and
     * reservationDetails holds that reservation.
     */
    final class FetchReservationDetailsCancelEvent extends ResponseEvent<FetchReservationDetailsCancelEvent> {
    	public boolean cancelable;
		public DiningReservationDetails reservationDetails;
    }
    
}
