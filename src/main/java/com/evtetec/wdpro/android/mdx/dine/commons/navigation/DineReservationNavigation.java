/*
 * Declares the screen changes that a dining reservation flow can request, such as going back,
 * resolving conflicts, viewing details or terms, choosing a party, confirming and returning to the
 * landing screen. Each method takes only the data the next screen needs, such as reservation
 * presenters, a facility, a friend list or a cancelled dining item. Screens call this interface
 * instead of opening each other directly.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.navigation;

import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacility;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.reservation.common.DineModsMapActionListener;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;

import java.util.ArrayList;

public interface DineReservationNavigation {

    void navigateFragmentBack();

    /**
     * Used when a change clashes with two existing reservations. The single-reservation variant
     * below takes just the one conflicting reservation.
     */
    void navigateToDoubleConflictResolution(DineReservationItemPresenter reservation1, DineReservationItemPresenter reservation2);

    void navigateToSingleConflictResolution(DineReservationItemPresenter conflictingReservation);

    void navigateToReservationDetails();

    void navigateToTermsAndConditions(TermsAndContidions termsAndConditions);

    void navigateToLocationDetails();

    void navigateToRestaurantMenu(DineFacility dineFacility);

    /**
     * Unlike the other methods, this one returns a value: a DineModsMapActionListener for the map
     * loaded for the given facility, which the caller keeps to act on that map.
     */
    DineModsMapActionListener loadFacilityMapFragment(DineFacility facility);

    /**
     * Takes the party id, the number of guests chosen and the guests already on the reservation as
     * a concrete ArrayList.
     */
    void navigateToSelectParty(final String skipWizardPartyId,
                               final int numberOfGuestsSelected,
                               final ArrayList<Friend> guestsFromReservation);

    void navigateToReviewAndConfirm(final DineReservationItemPresenter reservation);

    void navigateToDineLanding();

    /**
     * Three ways back to the landing screen: a plain return, one that carries the cancelled
     * DiningItem, and one after an update.
     */
    void navigateToDineLandingCancellingReservation(DiningItem cancelledDiningItem);

    void navigateToDineLandingUpdatingReservation();

    void navigateToConfirmReservation();

    void navigateToUnableToModifyReservation();

    void navigateToUnableToCancelReservation();

    /**
     * Carries the clashing experience's title and start time as strings, together with the
     * conflicting dining reservation item.
     */
    void navigateToExperienceConflictResolution(String experienceTitle, String experienceStartTime, DineConflictReservationItem conflict);

    void reservationModified();

    void navigateToModifyReservation(long departureTime);

    void navigateToAddNewGuest();
}
