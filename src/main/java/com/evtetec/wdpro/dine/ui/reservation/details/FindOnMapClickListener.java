/*
 * Expands the map container when it is tapped while not shown. The new height is the scroll view's
 * height minus the date container's, so with a 1000 px scroll view and a 200 px date row the map
 * grows to 800 px. When the animation ends, the listener is asked to show the map through the
 * child fragment manager. Scrolling stays blocked and the button unclickable until hideMap.
 */
package com.evtetec.wdpro.dine.ui.reservation.details;

import android.view.View;

import com.evtetec.wdpro.dine.ui.view_components.DropDownAnim;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;

final class FindOnMapClickListener implements View.OnClickListener {

    final DineReservationDetailFragment fragment;

    FindOnMapClickListener(DineReservationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (!fragment.isMapShown()) {
            final int dateContainerHeightToSubstract = fragment.mReservationDateContainer.getHeight();
            final int newHeightForTheMapContainer = fragment.mDetailScrollView.getHeight() - dateContainerHeightToSubstract;
            final DropDownAnim anim = new DropDownAnim(fragment.mDetailScrollView, dateContainerHeightToSubstract, fragment.mMapContainer, newHeightForTheMapContainer, true);
            anim.endListener = new Runnable() {
                @Override
                public void run() {
                    fragment.mDineReservationListener.onFindOnMapClick(fragment.getChildFragmentManager());
                }
            };
            anim.setDuration(400);
            fragment.mMapContainer.startAnimation(anim);
            fragment.mDetailScrollView.setBlocked(true);
            fragment.mFindOnMapButton.setClickable(false);
        }
        // The find-on-map action is logged on every tap, including taps while the map is already
        // open.
        DineAnalyticsUtil.trackActionReservationDetailsFindOnMap(fragment.analyticsHelper, fragment.mPartySize, fragment.mReservationDateTime, fragment.mDineFacility);
    }
}
