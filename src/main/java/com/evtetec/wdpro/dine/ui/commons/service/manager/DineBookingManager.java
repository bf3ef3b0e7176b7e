/*
 * Declares the dining booking operations, each returning its own ResponseEvent subtype that
 * carries either a typed result or an exception. The operations cover submitting and updating
 * orders, looking up availability and time slots, and fetching the reservation list and the
 * details used for modify or cancel. They also cover search calendar data, conflict lookup, and
 * searching and filtering availability results. Every operation is marked @UIEvent. Extending
 * CacheContextModifier gives the manager preload and noCache methods that return a
 * DineBookingManager.
 */
package com.evtetec.wdpro.dine.ui.commons.service.manager;

import com.evtetec.wdpro.dine.models.DineBookingForm;
import com.evtetec.wdpro.dine.ui.commons.ResponseEvent;
import com.evtetec.wdpro.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.ui.commons.model.DineSearchCalendarPresenter;
import com.evtetec.wdpro.dine.ui.commons.model.DiningAvailabilitySearchCriteria;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationListItem;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.booking.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.ui.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.business.dining.DineOrderConfirmation;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.DiningReservationDetails;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.payment.PaymentReference;

import java.util.Date;
import java.util.List;

public interface DineBookingManager extends CacheContextModifier<DineBookingManager> {

	/**
	 * Each operation gets a dedicated final event class, so responses with the same result type
	 * still differ by class, as with SubmitDiningOrderEvent and UpdateDiningOrderAndBookEvent,
	 * which both carry DineOrderConfirmation.
	 */
	final class SubmitDiningOrderEvent extends ResponseEvent<DineOrderConfirmation> { }

	@UIEvent
	SubmitDiningOrderEvent submitDiningOrder(DineBookingForm bookingForm);

	final class ReservationTimesAvailableEvent extends ResponseEvent<List<TimeSliderItem>> {
	}

	@UIEvent
	ReservationTimesAvailableEvent getReservationTimesAvailableByDate(final DiningFacility facility, final Date date);

	final class DiningReservationDetailModifyEvent extends ResponseEvent<DiningReservationDetails> { }

	@UIEvent
	DiningReservationDetailModifyEvent getDiningReservationDetailsModify(String swid);

	final class UpdateDiningOrderAndBookEvent extends ResponseEvent<DineOrderConfirmation> { }

	@UIEvent
	UpdateDiningOrderAndBookEvent updateDiningOrderAndBook(Guest guest, List<Guest> guests, DiningOrder diningOrder);


	/**
	 * Besides the PaymentReference result, this event carries the Card in a public field.
	 */
	final class OneTimePaymentReferenceUpdatedEvent extends ResponseEvent<PaymentReference> {
		public Card card;
	}

	@UIEvent
	OneTimePaymentReferenceUpdatedEvent notifyOneTimePaymentReferenceUpdated(PaymentReference paymentReference, Card card);

	/**
	 * The type argument is this event class itself; the payload a caller reads is in the
	 * reservationDetails and cancelable fields.
	 */
	final class FetchReservationDetailsCancelEvent extends ResponseEvent<FetchReservationDetailsCancelEvent> {
		public DiningReservationDetails reservationDetails;
		public boolean cancelable;
	}

	@UIEvent
	FetchReservationDetailsCancelEvent fetchDiningReservationDetailsAndCancel(final String swid);

	final class DiningReservationItemListEvent extends ResponseEvent<List<DineReservationListItem>> {}

	@UIEvent
	DiningReservationItemListEvent fetchDiningReservationItemList();

	final class CreateDiningOrderEvent extends ResponseEvent<DiningOrder> { }

	@UIEvent CreateDiningOrderEvent createDiningOrder(final String diningOffer, final String terminalId, final String priceRange);

	final class SearchCalendarInfoEvent extends ResponseEvent<DineSearchCalendarPresenter> { }

	/**
	 * This operation shares its event type with retrieveSearchCalendarDefaultInfo below, which
	 * takes no facility id.
	 */
	@UIEvent
	SearchCalendarInfoEvent retrieveSearchCalendarInfo(final String facilityId);

	@UIEvent
	SearchCalendarInfoEvent retrieveSearchCalendarDefaultInfo();

	final class DineAvailabilityEvent extends ResponseEvent<DineAvailabilityPresenter> { }

	@UIEvent
	DineAvailabilityEvent getDineAvailability(DiningItem diningItem, Date selectedDate, int partySize);

	final class ConflictReservationItemsEvent extends ResponseEvent<DineConflictReservationItem> { }

	@UIEvent
	ConflictReservationItemsEvent  getConflictReservationItems(String offerId, String reservationId, String date);

	final class DiningSearchFilterEvent extends ResponseEvent<List<DineBookingSearchResult>> { }

	/**
	 * This call takes a result list the caller already holds together with a facility filter, and
	 * returns the filtered list in a new event.
	 */
	@UIEvent
	DiningSearchFilterEvent filterDiningSearchResults(List<DineBookingSearchResult> bookingSearchResults, FacilityFilter facilityFilter);

	final class DineBookingSearchResultsEvent extends ResponseEvent<List<DineBookingSearchResult>> { }

	@UIEvent
	DineBookingSearchResultsEvent searchForDiningReservationsAvailability(DiningAvailabilitySearchCriteria criteria);

}
