/*
 * Routes from a landing screen to reservation details, to linking a reservation or to making one.
 * Each call takes a Fragment, and the details route also takes the clicked reservation.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.navigation;

import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;

public interface DineLandingNavigation {
    void navigateToReservationDetails(DineReservationItemPresenter onClickedReservation, Fragment fragment);

    void navigateToLinkReservation(Fragment fragment);

    void navigateToMakeReservation(Fragment fragment);
}
