/*
 * Confirms cancellation. After logging analytics, it hides the cancel buttons, shows the cancel
 * loader and asks the listener to fetch the reservation details and cancel. The fragment's
 * onFetchReservationDetailsCancel handler later toggles those same two views back.
 */
package com.evtetec.wdpro.dine.ui.reservation.details;

import android.view.View;

import com.evtetec.wdpro.dine.ui.commons.DineViewUtils;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;

final class CancelYesClickListener implements View.OnClickListener {

    final DineReservationDetailFragment fragment;

    CancelYesClickListener(DineReservationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DineAnalyticsUtil.trackActionReservationDetailsCancel(
                fragment.analyticsHelper, fragment.mDineReservationItemPresenter, "DineDetail_CancelYes");
        DineViewUtils.toggleViewInvisible(fragment.mCancelButtonContainer);
        DineViewUtils.toggleView(fragment.mLoaderCancel);
        // The confirmation number is the only input to the request; its outcome arrives later as
        // an Otto event, not as a return value.
        fragment.mDineReservationListener.fetchDiningReservationDetailsAndCancel(fragment.mDiningReservationItem.getConfirmationNumber());
    }
}
