/*
 * Handles the "no, go back" button inside the cancel flow. It logs analytics first, then toggles
 * between the cancel-confirmation container and the detail buttons the same way
 * CancelClickListener does, but without the one-day check.
 */
package com.evtetec.wdpro.dine.ui.reservation.details;

import android.view.View;

import com.evtetec.wdpro.dine.ui.commons.DineViewUtils;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;

final class CancelNoClickListener implements View.OnClickListener {

    final DineReservationDetailFragment fragment;

    CancelNoClickListener(DineReservationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DineAnalyticsUtil.trackActionReservationDetailsCancel(
                fragment.analyticsHelper, fragment.mDineReservationItemPresenter, "DineDetail_CancelNo");
        // This button sits inside the cancel flow, so the flow is normally visible here and the
        // first branch closes it and restores the faded containers.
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
}
