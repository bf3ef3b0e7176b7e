/*
 * Opens the restaurant menu from the detail screen's menu icon, logging analytics first. When the
 * fragment has no facility, the tap is ignored entirely, with neither analytics nor navigation.
 */
package com.evtetec.wdpro.dine.ui.reservation.details;

import android.view.View;

import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;

final class MenuClickListener implements View.OnClickListener {

    final DineReservationDetailFragment fragment;

    MenuClickListener(DineReservationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mDineFacility != null) {
            DineAnalyticsUtil.trackActionReservationDetailsViewMenu(fragment.analyticsHelper, fragment.mPartySize, fragment.mReservationDateTime, fragment.mDineFacility);
            fragment.mDineReservationListener.navigateToRestaurantMenu(fragment.mDineFacility);
        }
    }
}
