/*
 * Tests the landing adapter on two hand-built day groups: setUp fixes the destination zone, then
 * loads a group with reservations M1 and M2 and a later group with T1, which the adapter flattens
 * into the rows day, M1, M2, day, T1. A lookup by date finds a day row from any time on that day.
 * A removal deletes a reservation card, drops a day row left empty, and shows a no-reservations
 * message when nothing remains. rows() turns the adapter's items into labels so that whole row
 * orders can be compared.
 */
package com.evtetec.wdpro.dine.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineReservationListItem;
import com.evtetec.wdpro.dine.model.NoReservationsViewDataItem;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.service.model.dining.DiningItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The landing list of reservations grouped by day: finding a day's row and taking the card of a
 * cancelled reservation out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DineLandingReservationsMainAdapterTest {

	/**
	 * The two instants are exactly 86,400,000 ms (one day) apart, so the two groups fall on
	 * consecutive days.
	 */
	private static final Date MONDAY = new Date(1500292800000L);
	private static final Date TUESDAY = new Date(1500379200000L);

	private DineLandingReservationsMainAdapter adapter;

	@Before
	public void setUp() {
		// Set by the host's dine module when the app starts.
		TimeUtility.destinationTimeZone = TimeZone.getTimeZone("America/New_York");
		adapter = new DineLandingReservationsMainAdapter(RuntimeEnvironment.getApplication(), null);
		// Every test starts from this same five-row list, which setReservationItems puts into
		// mItems.
		adapter.setReservationItems(new ArrayList<>(Arrays.asList(day(MONDAY, "M1", "M2"), day(TUESDAY, "T1"))));
	}

	private static DineReservationListItem day(Date date, String... confirmationNumbers) {
		DineReservationListItem item = new DineReservationListItem();
		// The day is kept only as formatted text, and the date lookups must find the group from
		// that text.
		item.mDate = TimeUtility.formatDate(date, "MMM dd, yyyy");
		item.mDiningReservationsWithFacilities = new ArrayList<>();
		for (String number : confirmationNumbers) {
			DineReservationItemPresenter presenter = new DineReservationItemPresenter();
			presenter.mDiningItem = reservation(number);
			item.mDiningReservationsWithFacilities.add(presenter);
		}
		return item;
	}

	private static DiningItem reservation(String confirmationNumber) {
		// Only the confirmation number is set, and it is what a removal matches on: a fresh
		// DiningItem with the same number removes the card built here.
		return new DiningItem.Builder().confirmationNumber(confirmationNumber).build();
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		// Presenters show their confirmation number, day groups show "day", and any other item,
		// such as the no-reservations entry, shows "message".
		for (DineRecyclerViewType item : adapter.mItems) {
			rows.add(item instanceof DineReservationItemPresenter
					? ((DineReservationItemPresenter) item).mDiningItem.getConfirmationNumber()
					: item instanceof DineReservationListItem ? "day" : "message");
		}
		return rows;
	}

	@Test
	public void aDayRowIsFoundByAnyTimeOfThatDay() {
		// Index 3 is the second day row (day, M1, M2, day); a time one hour into that day still
		// finds it, while the epoch start matches no group and gives null.
		assertSame(adapter.mItems.get(3), adapter.getReservationListItemByDate(new Date(TUESDAY.getTime() + 3600000L)));
		assertNull(adapter.getReservationListItemByDate(new Date(0)));
	}

	@Test
	public void aCancelledReservationLeavesItsDayWhileOthersRemain() {
		assertTrue(adapter.removeReservationCard(reservation("M1")));

		assertEquals(Arrays.asList("day", "M2", "day", "T1"), rows());
		// The day item's own reservation list shrinks as well, not only the flat rows.
		assertEquals(1, ((DineReservationListItem) adapter.mItems.get(0)).mDiningReservationsWithFacilities.size());
	}

	@Test
	public void theLastReservationOfADayTakesTheDayRowWithIt() {
		assertTrue(adapter.removeReservationCard(reservation("T1")));

		assertEquals(Arrays.asList("day", "M1", "M2"), rows());
		// getCardItemCount counts reservation cards only, so M1 and M2 give 2 and the day row is
		// left out.
		assertEquals(2, adapter.getCardItemCount());
	}

	@Test
	public void withNoReservationLeftTheNoReservationsMessageShows() {
		// A single day with a single reservation, so one removal empties the list.
		adapter.setReservationItems(new ArrayList<>(Arrays.asList(day(MONDAY, "M1"))));

		assertTrue(adapter.removeReservationCard(reservation("M1")));

		assertEquals(1, adapter.mItems.size());
		NoReservationsViewDataItem message = (NoReservationsViewDataItem) adapter.mItems.get(0);
		// The message item replaces every row, with its loader hidden and the no-reservations
		// string from the dine resources.
		assertFalse(message.mLoaderVisible);
		assertEquals(RuntimeEnvironment.getApplication().getString(
				com.evtetec.wdpro.dine.ui.R.string.landing_screen_message_no_reservations), message.mMessage);
	}

	@Test
	public void anUnknownReservationRemovesNothing() {
		// An unmatched number returns false and leaves all five rows as they were.
		assertFalse(adapter.removeReservationCard(reservation("NOPE")));

		assertEquals(Arrays.asList("day", "M1", "M2", "day", "T1"), rows());
	}
}
