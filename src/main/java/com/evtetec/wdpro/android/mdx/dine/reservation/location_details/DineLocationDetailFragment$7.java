/*
 * Click handler for the guest policies section, with arrow turning like the dining plans handler
 * but separate calls for each direction. Closing collapses the extra info, while opening expands
 * it through a call that also takes the fragment's scroll view.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.location_details;

import android.view.View;

import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.park.R;

final class DineLocationDetailFragment$7 implements View.OnClickListener {
    final DineLocationDetailFragment fragment;
    View guestPoliciesExtraInfo;
    View guestPoliciesArrow;
    
    /**
     * Both views are looked up once from the fragment's root view, so the fragment must have
     * inflated mView before this handler is created.
     */
    DineLocationDetailFragment$7(DineLocationDetailFragment dinelocationdetailfragment) {
        fragment = dinelocationdetailfragment;

        // Extra Info
        guestPoliciesExtraInfo = fragment.mView.findViewById(R.id.layout_dine_other_information_info);

        // Arrow
        guestPoliciesArrow = fragment.mView.findViewById(R.id.image_dine_other_information_arrow);

    }
    
    @Override
    public void onClick(View view) {

        // Animation time
        final int animationDurationTime = DineViewUtils.getAnimationDurationTime(guestPoliciesExtraInfo);

        // Visibility is read first: an open section turns the arrow from 180 to 0 degrees and
        // collapses, while a closed one turns it back to 180 and expands.
        if (guestPoliciesExtraInfo.getVisibility() == View.VISIBLE) {
            // Rotate 180° at specific time
            DineViewUtils.rotate(guestPoliciesArrow, DineLocationDetailFragment.ARROW_DEGREES_FROM, DineLocationDetailFragment.ARROW_DEGREES_TO, animationDurationTime);
            DineViewUtils.collapse(guestPoliciesExtraInfo);
        } else {
            // Undo rotation 180° at specific time
            DineViewUtils.rotate(guestPoliciesArrow, DineLocationDetailFragment.ARROW_DEGREES_TO, DineLocationDetailFragment.ARROW_DEGREES_FROM, animationDurationTime);
            // The screen's scroll view is passed in so the expanded text can be scrolled within
            // it.
            DineViewUtils.expandViewAndScroll(guestPoliciesExtraInfo, fragment.mLocationDetailsScreenScrollView);
        }
    }
}
