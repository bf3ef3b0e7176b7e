/*
 * Time-slot click handler that stores the chosen offer on its fragment, shows the disabled layer,
 * calls toggleView on the loader and the time list, and asks the manager for reservation conflicts
 * at the new time. The fragment's conflict event handler hides the layer again when the answer
 * arrives.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.location_details;

import android.view.View;

import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.android.mdx.dine.listener.AvailableTimeButtonOnClickListener;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

final class DineLocationDetailFragment$2 implements AvailableTimeButtonOnClickListener {
    final DineLocationDetailFragment fragment;
    
    DineLocationDetailFragment$2(DineLocationDetailFragment dinelocationdetailfragment) {
        fragment = dinelocationdetailfragment;
    }


    @Override
    public void onAvailableTimeClick(DineAvailabilityPresenter.Offer offer) {
        // The offer is kept on the fragment so the error banner's retry can send the same one
        // again.
        fragment.mSelectedOffer = offer;

        fragment.mDisabledLayer.setVisibility(View.VISIBLE);
        DineViewUtils.toggleView(fragment.mAvailableTimesLoaderContainer);
        DineViewUtils.toggleView(fragment.mAvailableTimesContainer);

        fragment.mReservationDataInstanceState.mSelectedTimeOffer = fragment.mSelectedOffer;
        // Conflicts are checked against the facility id, the existing reservation's start as a
        // Calendar, and the date and time built from the stored offer.
        fragment.mDineModsManager.getGeneralReservationConflicts(fragment.mDineFacility.getId(), TimeUtility.convertToCalendar(fragment.mDiningReservationItem.getStartDateTime()),
                fragment.mReservationDataInstanceState.getDateTimeOffer());
    }
}
