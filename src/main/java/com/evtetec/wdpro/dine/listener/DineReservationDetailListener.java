package com.evtetec.wdpro.dine.listener;

import android.support.v4.app.FragmentManager;

import com.evtetec.wdpro.dine.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;

import java.util.ArrayList;

/**
 * Extends the conflict resolution listener, so detail screens also handle conflict order creation,
 * assistance phone lookup and landing navigation.
 */
public interface DineReservationDetailListener extends DineConflictResolutionListener {

    /**
     * Navigates modify reservation flow.
     */
    void navigateToModifyReservation();

    /**
     * Navigates to dine landing cancelling the reservation.
     * 
     * @param reservation
     *            reservation to cancel.
     */
    void navigateToDineLandingCancellingReservation(DiningItem reservation);

    /**
     * Navigates to dine landing after updating the reservation.
     */
    void navigateToDineLandingUpdatingReservation();

    /**
     * Navigates to unable to modify reservation screen
     */
    void navigateToUnableToModifyReservation();

    /**
     * Handle back tap from detail screen
     */
    void navigateOneStepBack();

    /**
     * Soft deletes reservation.
     * 
     * @param diningItem
     *            dining item to cancel.
     */
    void softDeleteDiningItem(DiningItem diningItem);

    /**
     * Updates reservation.
     */
    void reservationModified();

    /**
     * Navigates to confirm reservation cancellation view.
     * 
     * @param diningItem
     *            dining item to cancel.
     */
    void navigateToConfirmReservation(DiningItem diningItem);

    /**
     * Navigates to unable to cancel reservation screen.
     * 
     * @param diningReservation
     *            dining reservation which is unable to cancel.
     */
    void navigateToUnableToCancelReservation(DineReservationItemPresenter diningReservation);

    /**
     * Navigate to the experience conflict resolution.
     * 
     * @param newReservationId
     *            id of the new reservation.
     * @param experienceName
     *            name of the conflicting experience.
     * @param existingReservationsWithFacilities
     *            existing reservations in conflict.
     */
    void navigateToExperienceConflictResolution(String newReservationId, String experienceName,
            DineConflictReservationItem existingReservationsWithFacilities);

    /**
     * Navigate to the single conflict resolution.
     * 
     * @param diningReservation
     *            reservation to switch side.
     */
    void navigateToSingleConflictResolution(DineReservationItemPresenter diningReservation);

    /**
     * Navigate to the double conflict resolution.
     *
     * @param diningReservation
     * @param diningReservationWithConflict
     */
    void navigateToDoubleConflictResolution(DineReservationItemPresenter diningReservation,
            DineReservationItemPresenter diningReservationWithConflict);

    /**
     * Navigate to the dining facility menu screen.
     * 
     * @param facility
     *            dining facility to check reservation menu.
     */
    void navigateToRestaurantMenu(DiningFacility facility);

    /**
     * Navigate to the dining facility menu screen.
     * 
     * @param facility
     *            dining facility to check reservation menu.
     */
    void navigateToRestaurantMenuWithBundle(DiningFacility facility);

    /**
     * Navigate to the location details screen.
     */
    void navigateToLocationDetails();

    /**
     * Navigate to the more about celebration cake screen.
     */
    void navigateToMoreAboutCelebrationCake();

    /**
     * Navigate to the view terms and conditions screen.
     * 
     * @param termsAndContidions
     *            terms and conditions.
     */
    void navigateToTermsAndConditions(TermsAndContidions termsAndContidions);

    /**
     * Add the map fragment to the Detail.
     * 
     * @param fragmentManager
     *            fragment Manager to add the map fragment.
     * @param fragmentId
     *            Id of the fragment to added after replacing.
     */
    void onAddDetailMapFragment(FragmentManager fragmentManager, int fragmentId);

    /**
     * Opens the map for the corresponding facility.
     * 
     * @param fragmentManager
     *            fragment Manager to add the map fragment.
     */
    void onFindOnMapClick(FragmentManager fragmentManager);

    /**
     * Updates the party.
     * 
     * @param reservationId
     *            reservation id.
     * @param partySize
     *            party size expected.
     * @param members
     *            members existing in the party.
     */
    void navigateToSelectParty(String reservationId, int partySize, ArrayList<Friend> members);

    /**
     * Update itinerary item
     * @param diningItemOld
     * @param newDiningItem
     */
    void updateItineraryItem(DiningItem diningItemOld,  DiningItem newDiningItem);


    /**
     * @return {@link com.evtetec.wdpro.dine.model.DineSession} clicked from deeplink.
     */
    DineSession getDineSession();

    /**
     * Navigate to the add new guest screen.
     */
    void navigateToAddNewGuest();



}
