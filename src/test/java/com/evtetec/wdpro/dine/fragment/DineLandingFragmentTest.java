/*
 * Hosts DineLandingFragment in a small activity that implements the screen's listener interfaces
 * with stubs and counts reservation fetches, then feeds the screen its data by posting a
 * reservation-list event on the host's sticky bus. Each test lets the main looper run, lays the
 * RecyclerView out at a fixed size so that its rows get bound, and then reads the bound views. One
 * day holding one reservation gives two rows and shows the restaurant name; an empty result shows
 * the no-reservations message.
 */
package com.evtetec.wdpro.dine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.listener.DineLandingListener;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineReservationListItem;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;
import com.squareup.otto.StickyEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * The dining landing screen asks its host for the guest's reservations and lists them by day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DineLandingFragmentTest {

	/** Named so that the resource classes of the libraries the screen inflates are compiled. */
	static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class,
			android.support.v7.recyclerview.R.class, android.support.v7.cardview.R.class,
			android.support.design.R.class};

	/** A plain host that answers what a dine activity hands to its screens. */
	public static class HostActivity extends AppCompatActivity implements DineBaseFragment.BaseListener,
			DineLandingListener {

		/**
		 * The fragment receives this bus through getBus, so an event a test posts here reaches the
		 * screen.
		 */
		final StickyEventBus bus = new StickyEventBus();
		final DineSession session = new DineSession();
		/**
		 * Raised only by fetchDiningReservationList; attaching the fragment alone brings it to 1.
		 */
		int reservationFetches;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// AppCompatActivity needs an AppCompat theme, and setting it before super.onCreate
			// makes it apply to all views inflated afterwards.
			setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
			super.onCreate(savedInstanceState);
			FrameLayout container = new FrameLayout(this);
			// This id is the container that the transaction in setUp puts the fragment into.
			container.setId(R.id.fragment_container);
			setContentView(container);
		}

		@Override public DineBookingManager getDineBookingManager() { return null; }
		@Override public FriendManager getFriendManager() { return null; }
		@Override public AuthenticationManager getAuthenticationManager() { return null; }
		@Override public AnalyticsHelper getAnalyticsHelper() {
			// A dynamic proxy stands in for the analytics helper: getDefaultContext returns an
			// empty map and every other method returns null, so tracking calls have no effect.
			return (AnalyticsHelper) Proxy.newProxyInstance(getClassLoader(), new Class<?>[] {AnalyticsHelper.class},
					new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method, Object[] args) {
							return "getDefaultContext".equals(method.getName()) ? new HashMap<String, Object>() : null;
						}
					});
		}
		@Override public StickyEventBus getBus() { return bus; }
		@Override public Time getTime() { return new Time(); }
		@Override public void enableConfirmToDismiss() { }
		@Override public void disableConfirmToDismiss() { }
		@Override public void disablePreventBackPress() { }
		@Override public void enableDismissFlow() { }
		@Override public void disableDismissFlow() { }
		@Override public void navigateToLinkReservation() { }
		@Override public void fetchDiningReservationList() { reservationFetches++; }
		@Override public void navigateToReservationDetails(DineReservationItemPresenter presenter) { }
		@Override public DineSession getDineSession() { return session; }
		@Override public void navigateToMakeReservation() { }
	}

	private HostActivity host;

	@Before
	public void setUp() {
		// TimeUtility's destination zone is set before the activity and the day items are built,
		// since both format dates through TimeUtility.
		TimeUtility.destinationTimeZone = TimeZone.getTimeZone("America/New_York");
		// setup() takes the activity through create, start and resume to visible, so the fragment
		// is added to a running activity.
		host = Robolectric.buildActivity(HostActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, new DineLandingFragment()).commitNow();
	}

	/**
	 * One day group holding one reservation: a party of two adults at the same instant as the
	 * day's date, with park and land names set on the facility.
	 */
	private static DineReservationListItem day(String restaurant, String confirmationNumber) {
		DiningFacility facility = new DiningFacility();
		facility.id = "100";
		facility.name = restaurant;
		facility.ancestorThemePark = "Park One";
		facility.ancestorLand = "Land One";
		DineReservationItemPresenter presenter = new DineReservationItemPresenter();
		presenter.mDineFacility = facility;
		DiningItem.Builder builder = new DiningItem.Builder().confirmationNumber(confirmationNumber);
		builder.partyMix(new PartyMix.Builder().adult(2).build());
		builder.startDateTime(new Date(1500307200000L));
		builder.facilityName(restaurant);
		presenter.mDiningItem = builder.build();
		DineReservationListItem day = new DineReservationListItem();
		day.mDayName = "Monday";
		day.mDate = TimeUtility.formatDate(new Date(1500307200000L), "MMM dd, yyyy");
		day.mDiningReservationsWithFacilities = new ArrayList<>(Collections.singletonList(presenter));
		return day;
	}

	@Test
	public void theReservationsOfTheGuestAreListedByDay() {
		// The fetch is counted on attach alone, before any event has been posted.
		assertEquals(1, host.reservationFetches);

		DineBookingManager.DiningReservationItemListEvent event = new DineBookingManager.DiningReservationItemListEvent();
		event.setResult(new ArrayList<>(Collections.singletonList(day("Alpha Grill", "CONF1"))));
		host.bus.post(event);
		// Runs the main looper so that any work the fragment posts in response to the event
		// finishes before the list is read.
		ShadowLooper.idleMainLooper();

		RecyclerView list = (RecyclerView) host.findViewById(R.id.dine_rv_dining_reservations);
		// The RecyclerView creates and binds its rows only during layout, so without measuring and
		// laying it out findViewById finds no row views.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// Two items: the day row and its single reservation card.
		assertEquals(2, list.getAdapter().getItemCount());
		TextView name = (TextView) list.findViewById(R.id.tv_dine_restaurant_name);
		assertEquals("Alpha Grill", name.getText().toString());
	}

	@Test
	public void aGuestWithoutReservationsIsToldSo() {
		DineBookingManager.DiningReservationItemListEvent event = new DineBookingManager.DiningReservationItemListEvent();
		event.setResult(new ArrayList<DineReservationListItem>());
		host.bus.post(event);
		ShadowLooper.idleMainLooper();

		RecyclerView list = (RecyclerView) host.findViewById(R.id.dine_rv_dining_reservations);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		TextView message = (TextView) list.findViewById(R.id.tv_dine_message_landing);
		assertEquals(host.getString(R.string.landing_screen_message_no_reservations), message.getText().toString());
		// Here any fetch count of one or more passes, rather than exactly one.
		assertTrue(host.reservationFetches >= 1);
	}
}
