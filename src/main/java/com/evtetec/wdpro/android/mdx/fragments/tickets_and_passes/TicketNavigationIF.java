/*
 * Navigation contract for the ticket flow. Its push methods open the scanner, will-call,
 * sample-ticket, reservation-lookup, assign, edit-assignment, congratulations, reservation-detail
 * and confirmation screens. It also has calls to close the activity, go home, launch another flow
 * and toggle the up arrow.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.content.Intent;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationDetails;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;
import com.evtetec.wdpro.friendsservices.model.Profile;

import java.io.Serializable;

public interface TicketNavigationIF {

	public void closeTickeratorActivity();
	/**
	 * Overload that hands an Intent to the implementation for use when closing.
	 */
	public void closeTickeratorActivity(Intent aboutUsIntent);
	public void launchFastPass();
	public void takeMeHome();
	public void setDisplayHomeAsUpEnabled(boolean showUpArrow);
	public void pushScannerScreen();
	public void pushWillCallLandingScreen();
	public void pushShowSampleTicketsScreen();
	public void pushFindMyReservationScreen(int ticketCount);
    /**
     * The parameter is typed Serializable even though it is named parcelable, so callers may pass
     * any Serializable payload.
     */
    public void pushAssignScreen(Serializable parcelable, boolean shouldPopSelf);
	public void pushShowEditAssignTicketScreen(TicketPassEntitlement ticketPassEntitlement);
	public void pushCongratulationsScreen();
	/**
	 * reservationType and reservationType1 are separate parameters, one a
	 * Constants.ReservationType and the other a String.
	 */
	public void pushReservationsDetailFragment(ReservationDetails reservationDetail, Constants.ReservationType reservationType,
			String reservationId, String reservationType1, Profile profile);
    public void pushConfirmationScreen();
}
