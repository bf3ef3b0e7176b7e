/*
 * Handles a tap on the cancel button of the reservation detail screen. If the reservation starts
 * within a day, it goes straight to the unable-to-cancel screen. Otherwise it swaps the detail
 * buttons and the cancel-confirmation container, and fades or restores the location and party
 * containers. It works entirely on state held by the fragment and logs an analytics action on
 * every tap, whichever branch ran.
 */
package com.evtetec.wdpro.dine.ui.reservation.details;

import android.view.View;

import com.evtetec.wdpro.dine.ui.commons.DineViewUtils;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;

final class CancelClickListener implements View.OnClickListener {

    final DineReservationDetailFragment fragment;

    CancelClickListener(DineReservationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The one-day check is made against the stored start time on each tap, so the same
        // reservation can open the cancel flow one day and be refused later.
        if (TimeUtility.isLessThanADay(fragment.mReservationDateTime)) {
            fragment.mDineReservationListener.navigateToUnableToCancelReservation(fragment.mDineReservationItemPresenter, true);
        } else {
            // The current visibility of the cancel flow picks the direction, so this button both
            // opens the confirmation and closes it if it is already open.
            if (fragment.mCancelFlowContainer.getVisibility() == View.VISIBLE) {
                fragment.toggleEnteringAndExitingViews(fragment.mDetailsButtonContainer, fragment.mCancelFlowContainer);
                DineViewUtils.recoverView(fragment.mLocationMoreInfoContainer);
                DineViewUtils.recoverView(fragment.mPartyContainer);
            } else {
                fragment.toggleEnteringAndExitingViews(fragment.mCancelFlowContainer, fragment.mDetailsButtonContainer);
                DineViewUtils.fadeView(fragment.mLocationMoreInfoContainer);
                DineViewUtils.fadeView(fragment.mPartyContainer);
            }
        }

        DineAnalyticsUtil.trackActionReservationDetailsCancel(
                fragment.analyticsHelper, fragment.mDineReservationItemPresenter, "DineDetail_Cancel");
    }
}
