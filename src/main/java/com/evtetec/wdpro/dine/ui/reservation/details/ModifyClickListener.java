/*
 * Starts the modify flow by calling the fragment's performModify, which either navigates right
 * away or fetches the details first. It then logs the modify action for analytics on every tap.
 */
package com.evtetec.wdpro.dine.ui.reservation.details;

import android.view.View;

import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;

final class ModifyClickListener implements View.OnClickListener {

    final DineReservationDetailFragment fragment;

    ModifyClickListener(DineReservationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.performModify();
        DineAnalyticsUtil.trackActionReservationDetailsModify(fragment.analyticsHelper, fragment.mPartySize, fragment.mReservationDateTime, fragment.mDineFacility);
    }
}
