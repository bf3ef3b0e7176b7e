/*
 * Callback contract that a dine landing screen's host implements: navigation to booking,
 * reservation details and linking, reloading the reservation list, and session access.
 */
package com.evtetec.wdpro.dine.ui.commons.navigation;

import com.evtetec.wdpro.dine.ui.commons.DineSession;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;

public interface DineLandingListener {

    void navigateToMakeReservation();
    void navigateToReservationDetails(DineReservationItemPresenter dineReservationItemPresenter);
    void navigateToLinkReservation();
    void fetchDiningReservationList();
    DineSession getDineSession();
}
