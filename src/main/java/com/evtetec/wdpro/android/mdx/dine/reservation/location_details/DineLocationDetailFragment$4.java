/*
 * Click handler for the restaurant menu. It always records an analytics action, then opens the
 * menu through the fragment's navigation listener, but only when a facility is loaded.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.location_details;

import android.view.View;

import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsUtil;

final class DineLocationDetailFragment$4 implements View.OnClickListener {
    final DineLocationDetailFragment fragment;
    
    DineLocationDetailFragment$4(DineLocationDetailFragment dinelocationdetailfragment) {
        fragment = dinelocationdetailfragment;
    }
    
    @Override
    public void onClick(View view) {
        DineAnalyticsUtil.trackDiningReservationAction(fragment.mAnalyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_MODIFY_LOCDETS_VIEW_MENU);

        // With no facility there is no menu to open, so the tap is tracked and nothing else
        // happens.
        if (fragment.mDineFacility != null) {
            fragment.mActionListener.navigateToRestaurantMenu(fragment.mDineFacility);
        }
    }
}
