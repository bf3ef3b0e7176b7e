/*
 * Runs DineBookingManagerImpl against two dynamic proxies and an HTTP adapter that fails every
 * request. The dining API proxy records each call's arguments by method name and answers from
 * serviceAnswers; the facility DAO proxy knows three restaurants. The search tests check the
 * arguments passed on and how the availability answer becomes a sorted, filtered list of results.
 * The booking test creates an order, builds the booking form around it, submits the form, and
 * checks what reaches the service and the dining item the manager makes from the confirmation.
 */
package com.evtetec.wdpro.dine.service.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.model.DineBookingForm;
import com.evtetec.wdpro.dine.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.model.DineBookingSelection;
import com.evtetec.wdpro.dine.model.DineTime;
import com.evtetec.wdpro.dine.model.DiningAvailabilitySearchCriteria;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAO;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.HttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.dining.DineOrderConfirmation;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.dining.DiningAvailabilities;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.DiningPaymentReference;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searching availability and booking an offer through the booking manager, with the dining
 * service answered by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DineBookingManagerImplTest {

	/**
	 * Four restaurants, with 200 listed before 100: 200 has two offers, 100 has one, 300 has no
	 * products, and the facility DAO below has no entry for 999.
	 */
	private static final String AVAILABILITIES = "{\"available\":["
			+ "{\"id\":\"200\",\"products\":[{\"id\":\"p1\",\"offers\":["
			+ "{\"time\":\"12:00:00\",\"offer\":\"/offers/200-1200\"},{\"time\":\"12:30:00\",\"offer\":\"/offers/200-1230\"}]}]},"
			+ "{\"id\":\"100\",\"products\":[{\"id\":\"p2\",\"offers\":[{\"time\":\"13:00:00\",\"offer\":\"/offers/100-1300\"}]}]},"
			+ "{\"id\":\"300\",\"products\":[]},"
			+ "{\"id\":\"999\",\"products\":[{\"id\":\"p3\",\"offers\":[{\"time\":\"14:00:00\",\"offer\":\"/offers/999\"}]}]}]}";

	/** Calls the booking manager made to the dining service, by method name. */
	private final Map<String, Object[]> serviceCalls = new HashMap<>();
	/** Answers of the dining service, by method name; a Throwable is thrown. */
	private final Map<String, Object> serviceAnswers = new HashMap<>();

	private DineBookingManagerImpl manager;

	@Before
	public void setUp() {
		DiningApiClient diningApiClient = (DiningApiClient) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {DiningApiClient.class}, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Only the last call to each method is kept, because the map is keyed by
						// method name.
						serviceCalls.put(method.getName(), args);
						Object answer = serviceAnswers.get(method.getName());
						// A Throwable put in serviceAnswers is thrown by the client, which is how
						// the failure test makes the service fail with an IOException.
						if (answer instanceof Throwable) {
							throw (Throwable) answer;
						}
						// A method that has no answer set returns null.
						return answer;
					}
				});
		final Map<String, DiningFacility> facilities = new HashMap<>();
		facilities.put("100", facility("100", "Alpha Grill"));
		facilities.put("200", facility("200", "Bravo Kitchen"));
		facilities.put("300", facility("300", "Charlie Cafe"));
		DiningFacilityDAO facilityDAO = (DiningFacilityDAO) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {DiningFacilityDAO.class}, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Only getFacilityById answers, from the map above; an id with no entry,
						// such as 999, gives null, and so does every other DAO method.
						return "getFacilityById".equals(method.getName()) ? facilities.get(args[0]) : null;
					}
				});
		// Every request through the HTTP stack fails with IOException, so nothing in these tests
		// reaches a network.
		HttpClientAdapter offline = new HttpClientAdapter() {
			@Override
			public <T> com.evtetec.wdpro.httpclient.Response<T> submit(com.evtetec.wdpro.httpclient.Request<T> request,
					com.evtetec.wdpro.httpclient.Decoder decoder, com.evtetec.wdpro.httpclient.Encoder encoder,
					List<com.evtetec.wdpro.httpclient.RequestInterceptor> requestInterceptors,
					List<com.evtetec.wdpro.httpclient.ResponseInterceptor> responseInterceptors) throws IOException {
				throw new IOException("offline");
			}
		};
		manager = new DineBookingManagerImpl(facilityDAO, null,
				TestAuthentication.newManager(new HttpApiClient(offline), "http://localhost", "token"), null, null,
				null, diningApiClient, DestinationCode.WDW, new Time(), null);
	}

	private static DiningFacility facility(String id, String name) {
		DiningFacility facility = new DiningFacility();
		facility.id = id;
		facility.name = name;
		return facility;
	}

	private static DiningAvailabilitySearchCriteria criteria(String facilityId) {
		// The first TimeType constant is taken by position; a null facilityId searches all
		// restaurants, while a set one keeps only that restaurant's results.
		return new DiningAvailabilitySearchCriteria.Builder()
				.date(new Date(1500000000000L))
				.timeType(DiningApiClientImpl.TimeType.values()[0])
				.time("12:00")
				.partySize("4")
				.facilityId(facilityId)
				.build();
	}

	@Test
	public void searchForAPartyAndDateListsTheRestaurantsWithOffers() {
		serviceAnswers.put("fetchDiningAvailabilities", new Gson().fromJson(AVAILABILITIES, DiningAvailabilities.class));

		DineBookingManager.DineBookingSearchResultsEvent event =
				manager.searchForDiningReservationsAvailability(criteria(null));

		// Positions 0, 1 and 4 of the recorded call hold the destination's oneSourceId, the search
		// date and the party size as text.
		Object[] call = serviceCalls.get("fetchDiningAvailabilities");
		assertEquals(DestinationCode.WDW.oneSourceId, call[0]);
		assertEquals(new Date(1500000000000L), call[1]);
		assertEquals("4", call[4]);
		assertTrue(event.isSuccess());
		// Sorted by name; the restaurant without offers and the one unknown here are left out.
		List<DineBookingSearchResult> results = event.payload;
		assertEquals(2, results.size());
		assertEquals("Alpha Grill", results.get(0).mDineFacility.name);
		assertEquals("Bravo Kitchen", results.get(1).mDineFacility.name);
		// The offers come out in the order the JSON lists them, which here is also time order,
		// each value being the offer path.
		List<String> offers = new ArrayList<>(results.get(1).mAvailableTimes.values());
		assertEquals(2, offers.size());
		assertEquals("/offers/200-1200", offers.get(0));
		assertEquals("/offers/200-1230", offers.get(1));
	}

	@Test
	public void searchFromARestaurantListsOnlyItsOffers() {
		serviceAnswers.put("fetchDiningAvailabilities", new Gson().fromJson(AVAILABILITIES, DiningAvailabilities.class));

		List<DineBookingSearchResult> results = manager.searchForDiningReservationsAvailability(criteria("200")).payload;

		// Only restaurant 200 is kept, although the answer lists four.
		assertEquals(1, results.size());
		assertEquals("200", results.get(0).mDineFacility.id);
	}

	@Test
	public void searchThatTheServiceFailsReportsTheFailure() {
		IOException failure = new IOException("down");
		serviceAnswers.put("fetchDiningAvailabilities", failure);

		DineBookingManager.DineBookingSearchResultsEvent event =
				manager.searchForDiningReservationsAvailability(criteria(null));

		assertFalse(event.isSuccess());
		// The event carries the exact exception instance thrown by the service and has no payload.
		assertSame(failure, event.throwable);
		assertNull(event.payload);
	}

	@Test
	public void bookingSendsTheChosenOfferAndGivesTheConfirmation() throws Exception {
		// The pattern's Z accepts the -0400 offset, so reservationDateTime parses to a Date that
		// the booked item must later carry.
		DiningOrder order = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create().fromJson(
				"{\"status\":\"PENDING\",\"item\":{\"type\":\"DINING\",\"partySize\":3,"
				+ "\"reservationDateTime\":\"2017-07-14T12:30:00-0400\"}}", DiningOrder.class);
		serviceAnswers.put("createDineOrder", order);

		DineBookingManager.CreateDiningOrderEvent created =
				manager.createDiningOrder("/offers/200-1230", "N", "resort-7");

		Object[] createCall = serviceCalls.get("createDineOrder");
		assertEquals("/offers/200-1230", createCall[0]);
		assertEquals("80007798", createCall[1]);
		assertEquals("N", createCall[2]);
		assertEquals("resort-7", createCall[3]);
		// The order the service returns is handed back as the event payload without change.
		assertSame(order, created.payload);

		DineOrderConfirmation confirmation = new Gson().fromJson(
				"{\"orderItems\":{\"entries\":[{\"confirmationNumber\":\"CONF123\"}]}}", DineOrderConfirmation.class);
		serviceAnswers.put("submitDiningOrder", confirmation);
		DineBookingSelection.Builder selection = new DineBookingSelection.Builder();
		selection.mDiningFacility = facility("200", "Bravo Kitchen");
		selection.mPartySize = 3;
		DineBookingForm form = new DineBookingForm();
		form.setDiningOrder(created.payload);
		form.setBookingSelection(selection.build());
		form.setFirstName("Ana");
		form.setLastName("Lopez");
		form.email = "ana@example.com";
		form.phoneNumber = "4075550100";
		form.swid = "{SWID}";
		Card card = new Card("Ana Lopez", null, "123", "4111111111111111", "12", "2030", null, "VISA");
		form.setOneTimeCard(card);
		form.setOneTimePaymentReference(new PaymentReference("pay-1", "key-1"));

		DineBookingManager.SubmitDiningOrderEvent submitted = manager.submitDiningOrder(form);

		Object[] submitCall = serviceCalls.get("submitDiningOrder");
		// The service receives the created order at position 1, a payment reference built from the
		// one-time reference at 2, the form's guest at 3 and a list at 4.
		assertSame(created.payload, submitCall[1]);
		DiningPaymentReference payment = (DiningPaymentReference) submitCall[2];
		assertEquals("pay-1", payment.getId());
		// The card holder name is split into the billing first and last name.
		JsonObject billingName = new Gson().toJsonTree(payment).getAsJsonObject().getAsJsonObject("billingName");
		assertEquals("Ana", billingName.get("firstName").getAsString());
		assertEquals("Lopez", billingName.get("lastName").getAsString());
		assertEquals("Ana", ((Guest) submitCall[3]).getFirstName());
		// For this form the list at position 4 holds two elements.
		assertEquals(2, ((List<?>) submitCall[4]).size());
		assertTrue(submitted.isSuccess());
		assertSame(confirmation, submitted.payload);
		DiningItem booked = submitted.submittedDiningItem;
		assertEquals("CONF123", booked.getConfirmationNumber());
		// The id is the confirmation number followed by ";type=" and DINING, which here equals the
		// order item's type.
		assertEquals("CONF123;type=DINING", booked.getId());
		assertEquals("Bravo Kitchen", booked.getFacilityName());
		// The restaurant name can only come from the selection's facility; the party count of 3 is
		// given by both the selection and the order item.
		assertEquals(3, booked.getPartyMix().getNumberOfGuests());
		// The start time is the order item's reservation time.
		assertEquals(order.getItem().getReservationDateTime(), booked.getStartDateTime());
	}
}
