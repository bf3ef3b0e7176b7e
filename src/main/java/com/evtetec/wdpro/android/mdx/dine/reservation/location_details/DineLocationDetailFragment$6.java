/*
 * Click handler for the dining plans section. Each tap turns the arrow and expands or collapses
 * the extra info view, using the animation duration that DineViewUtils gives for that view.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.location_details;

import android.view.View;

import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.park.R;

final class DineLocationDetailFragment$6 implements View.OnClickListener {
    final DineLocationDetailFragment fragment;
    View diningPlansExtraInfo;
    View diningPlansArrow;
    
    /**
     * Both views are looked up once from the fragment's root view, so the fragment must have
     * inflated mView before this handler is created.
     */
    DineLocationDetailFragment$6(DineLocationDetailFragment dinelocationdetailfragment) {
        fragment = dinelocationdetailfragment;

        // Extra Info
        diningPlansExtraInfo = fragment.mView.findViewById(R.id.layout_dine_dining_plans_info);

        // Arrow
        diningPlansArrow = fragment.mView.findViewById(R.id.image_dine_dining_plans_arrow);

    }
    
    @Override
    public void onClick(View view) {
        // Animation time
        final int animationDurationTime = DineViewUtils.getAnimationDurationTime(diningPlansExtraInfo);

        // An open section turns the arrow from 180 to 0 degrees as it closes; a closed one turns
        // it from 0 back to 180 as it opens.
        if (diningPlansExtraInfo.getVisibility() == View.VISIBLE) {
            // Rotate 180° at specific time
            DineViewUtils.rotate(diningPlansArrow, DineLocationDetailFragment.ARROW_DEGREES_FROM, DineLocationDetailFragment.ARROW_DEGREES_TO, animationDurationTime);
        } else {
            // Undo rotation 180° at specific time
            DineViewUtils.rotate(diningPlansArrow, DineLocationDetailFragment.ARROW_DEGREES_TO, DineLocationDetailFragment.ARROW_DEGREES_FROM, animationDurationTime);
        }
        // The toggle comes after the visibility check, because it changes the state that check
        // reads.
        DineViewUtils.toggleViewExpandCollapse(diningPlansExtraInfo);
        
    }
}
