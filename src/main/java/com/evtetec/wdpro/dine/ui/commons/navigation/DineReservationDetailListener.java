/*
 * Callback contract for a reservation detail screen's host, which adds to the conflict resolution
 * callbacks it inherits. The screen calls back to move to conflict, modify, cancel, menu, terms,
 * confirmation and location screens. It also calls back to fetch reservation details for modify or
 * cancel with a one-time token, and to place facility map fragments into view containers
 * identified by id.
 */
package com.evtetec.wdpro.dine.ui.commons.navigation;

import android.support.v4.app.FragmentManager;

import com.evtetec.wdpro.dine.ui.commons.DineSession;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.common.DineModsMapActionListener;
import com.evtetec.wdpro.dine.ui.reservation.conflict.listener.DineConflictResolutionListener;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;

public interface DineReservationDetailListener extends DineConflictResolutionListener {

    void navigateToSingleConflictResolution(DineReservationItemPresenter dineReservationItemPresenter);
	/**
	 * The double conflict case takes two reservations: the one being modified and the one to
	 * cancel.
	 */
	void navigateToDoubleConflictResolution(DineReservationItemPresenter reservationToModify, DineReservationItemPresenter reservationToCancel);
    void navigateToUnableToModifyReservation();
    /**
     * isConflictFlow tells the implementer whether this cancel attempt came from the conflict
     * resolution path.
     */
    void navigateToUnableToCancelReservation(DineReservationItemPresenter reservationDetails, boolean isConflictFlow);
    void navigateToModifyReservation();
    void navigateToRestaurantMenu(DiningFacility restaurant);
    void navigateToTermsAndConditions(TermsAndContidions termsAndConditions);
    void navigateToConfirmReservation();
    void navigateToLocationDetails();
    DineSession getDineSession();
    UserMinimumProfile getUserProfile();
    /**
     * The otpToken passed here and to the cancel variant below is handed on unchanged for the
     * details fetch.
     */
    void fetchDiningReservationDetailsModify(String otpToken);
    void fetchDiningReservationDetailsAndCancel(String otpToken);
    DineModsMapActionListener loadFacilityMapFragment(DiningFacility facility,
                                                      int containerId);
    void  onAddDetailMapFragment(FragmentManager fragmentManager,int containerId);
    void onFindOnMapClick(FragmentManager fragmentManager);
    boolean isDineModsEnabled();

}
