/*
 * Calls the static methods of DineConflictingReservationManager with a proxy listener that records
 * each invoked method's name and arguments as one array in navigations, so that every test can
 * read which navigation was chosen and with what. Conflict items are built with the conflict flag
 * set and presenters that hold only confirmation numbers. The reservation being booked is matched
 * against them by confirmation number, not by object identity, since each helper call builds a new
 * DiningItem.
 */
package com.evtetec.wdpro.dine.service.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.dine.listener.DineReservationDetailListener;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.service.model.dining.DiningItem;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The reservation conflict rule: after leaving out the reservation being booked, one conflict
 * asks to resolve it, two conflicts ask to resolve both, and none confirms the booking.
 */
public class DineConflictingReservationManagerTest {

	/** Names and arguments of the navigations asked for, in order. */
	private final List<Object[]> navigations = new ArrayList<>();
	private DineReservationDetailListener listener;

	@Before
	public void setUp() {
		listener = (DineReservationDetailListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {DineReservationDetailListener.class}, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Element 0 is the method name and the rest are the arguments; a method
						// with no arguments yields a one-element array, because the proxy then
						// receives null for args.
						List<Object> call = new ArrayList<>();
						call.add(method.getName());
						if (args != null) {
							for (Object arg : args) {
								call.add(arg);
							}
						}
						navigations.add(call.toArray());
						return null;
					}
				});
	}

	private static DiningItem reservation(String confirmationNumber) {
		return (DiningItem) new DiningItem.Builder().confirmationNumber(confirmationNumber).build();
	}

	private static DineReservationItemPresenter presenter(String confirmationNumber) {
		DineReservationItemPresenter presenter = new DineReservationItemPresenter();
		presenter.mDiningItem = reservation(confirmationNumber);
		return presenter;
	}

	/**
	 * Each item starts flagged as a conflict; noConflictConfirmsTheBooking clears the flag to
	 * reach the other branch.
	 */
	private static DineConflictReservationItem conflicts(String... confirmationNumbers) {
		DineConflictReservationItem item = new DineConflictReservationItem();
		item.conflict = true;
		for (String number : confirmationNumbers) {
			item.mDiningReservationsWithFacilities.add(presenter(number));
		}
		return item;
	}

	@Test
	public void oneConflictAsksToResolveIt() {
		DineConflictReservationItem conflicts = conflicts("OTHER");

		DineConflictingReservationManager.verifyConflictReservationItems(listener, reservation("NEW"), conflicts);

		assertEquals(1, navigations.size());
		assertEquals("navigateToSingleConflictResolution", navigations.get(0)[0]);
		// The presenter object itself is passed to the navigation, not a copy.
		assertSame(conflicts.mDiningReservationsWithFacilities.get(0), navigations.get(0)[1]);
	}

	@Test
	public void twoConflictsAskToResolveBoth() {
		DineConflictReservationItem conflicts = conflicts("FIRST", "SECOND");

		DineConflictingReservationManager.verifyConflictReservationItems(listener, reservation("NEW"), conflicts);

		assertEquals("navigateToDoubleConflictResolution", navigations.get(0)[0]);
		// Both conflicts are passed in the order they were added.
		assertEquals("FIRST", ((DineReservationItemPresenter) navigations.get(0)[1]).mDiningItem.getConfirmationNumber());
		assertEquals("SECOND", ((DineReservationItemPresenter) navigations.get(0)[2]).mDiningItem.getConfirmationNumber());
	}

	@Test
	public void theReservationBeingBookedIsNoConflictWithItself() {
		DiningItem booked = reservation("SAME");
		DineConflictReservationItem conflicts = conflicts("SAME", "OTHER");

		DineConflictingReservationManager.verifyConflictReservationItems(listener, booked, conflicts);

		assertEquals("navigateToSingleConflictResolution", navigations.get(0)[0]);
		// The matching SAME presenter is taken out of the conflict item itself, so its list drops
		// from two entries to one before the single-conflict navigation.
		assertEquals(1, conflicts.mDiningReservationsWithFacilities.size());

		navigations.clear();
		// With only the booked reservation listed, removing it leaves nothing, and the booking is
		// confirmed even though the conflict flag is still true.
		DineConflictingReservationManager.verifyConflictReservationItems(listener, booked, conflicts("SAME"));
		assertEquals("navigateToConfirmReservation", navigations.get(0)[0]);
		assertSame(booked, navigations.get(0)[1]);
	}

	@Test
	public void noConflictConfirmsTheBooking() {
		DiningItem booked = reservation("NEW");
		DineConflictReservationItem noConflict = conflicts("OTHER");
		// With the flag false, the listed OTHER reservation is not treated as a conflict.
		noConflict.conflict = false;

		DineConflictingReservationManager.verifyConflictReservationItems(listener, booked, noConflict);

		assertEquals("navigateToConfirmReservation", navigations.get(0)[0]);
		assertSame(booked, navigations.get(0)[1]);
	}

	@Test
	public void anExperienceChangeIsFlaggedOnlyWhenBothTypesAreKnownAndDiffer() {
		// false sends the guest to the experience conflict screen; true lets the change go on.
		assertFalse(DineConflictingReservationManager.verifyExperienceTypeConflict("Character Dining", "Quick Service"));
		assertTrue(DineConflictingReservationManager.verifyExperienceTypeConflict("Quick Service", "Quick Service"));
		// An unknown current type counts as no conflict, just as matching types do.
		assertTrue(DineConflictingReservationManager.verifyExperienceTypeConflict(null, "Quick Service"));
	}
}
