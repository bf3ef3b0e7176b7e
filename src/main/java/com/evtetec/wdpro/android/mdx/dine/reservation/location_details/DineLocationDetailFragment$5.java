/*
 * Map-opening click handler. After tracking an analytics action, it pins the map frame under the
 * name and time headers and sizes a map window to fill the space above the slide panel. It then
 * collapses the image and top padding and animates the window open. When the animation ends, the
 * listener hides the header, info and window and flags the map as visible. The fragment's
 * hideFacilityMapView later restores the heights saved here.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.location_details;

import android.view.View;
import android.view.animation.Animation;

import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsUtil;
import com.evtetec.wdpro.park.R;

final class DineLocationDetailFragment$5 implements View.OnClickListener {
    final DineLocationDetailFragment fragment;
    
    DineLocationDetailFragment$5(DineLocationDetailFragment dinelocationdetailfragment) {
        fragment = dinelocationdetailfragment;
    }

    @Override
    public void onClick(View view) {
        DineAnalyticsUtil.trackDiningReservationAction(fragment.mAnalyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_MODIFY_LOCDETS_FIND_ON_MAP);

        if (fragment.mDineFacility != null) {
            // Skipped while an open or close animation runs, and entirely when no facility is
            // loaded.
            if (!fragment.isMapAnimationInProgress) {

                // Dynamically set the top margin to start the map in the correct position
                android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(fragment.mFacilityMapView.getLayoutParams());
                // Sum of the two header heights in pixels, used as the map frame's top margin;
                // headers of 120 and 180 px give 300.
                int widthOfHeaders = fragment.mDineLocationNameContainer.getHeight() + fragment.mDineReservationAvailableTimesContainer.getHeight();
                layoutParams.setMargins(0, widthOfHeaders, 0, 0);
                fragment.mFacilityMapView.setLayoutParams(layoutParams);
                fragment.mFacilityMapView.requestLayout();

                // Calculate the height of the map container
                int screenHeight = fragment.mLocationDetailsScreenScrollView.getHeight();
                int slidePanelHeight = fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.slide_panel_height);
                // The window fills what is left below the headers and above the slide panel: a
                // 1600 px scroll view minus 300 px of headers and a 200 px panel gives 1100.
                fragment.mMapWindowHeight = screenHeight - (widthOfHeaders + slidePanelHeight);

                DineViewUtils.scrollToTop(fragment.mLocationDetailsScreenScrollView);
                fragment.mActionBarGradient.setVisibility(View.GONE);
                // Each height is read before its view collapses, so the fragment can expand the
                // view back to that height when the map closes.
                fragment.mReservationFacilityImageViewHeight = fragment.mReservationFacilityImageContainer.getHeight();
                DineViewUtils.collapse(fragment.mReservationFacilityImageContainer);
                fragment.mTopPaddingHeight = fragment.mTopPadding.getHeight();
                DineViewUtils.collapse(fragment.mTopPadding);
                // The window grows to mMapWindowHeight, and the listener below tracks the start
                // and end of that growth.
                DineViewUtils.expandToHeight(fragment.mFacilityMapWindow, fragment.mMapWindowHeight, new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The flag is raised when the animation starts and lowered at its end, and
                        // both open and close requests check it in between.
                        fragment.isMapAnimationInProgress = true;
                    };

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // At the end the header, info and window are hidden, and
                        // isFacilityMapVisible lets back presses and header taps close the map.
                        fragment.mSnowballHeader.showHeader(false);
                        fragment.mFacilityInfoContainer.setVisibility(View.GONE);
                        fragment.mFacilityMapWindow.setVisibility(View.GONE);
                        fragment.isFacilityMapVisible = true;
                        fragment.isMapAnimationInProgress = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Unused
                    }
                });

                // Null when Google Maps is not installed or no facility was present, in which case
                // the map opens without centering.
                if (fragment.mDineModsMapActionListener != null) {
                    fragment.mDineModsMapActionListener.centerOnFacilityAndLastKnownLocation();
                }
            }
        }

    }
}
