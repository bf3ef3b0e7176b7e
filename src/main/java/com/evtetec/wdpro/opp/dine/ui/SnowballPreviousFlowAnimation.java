/*
 * Passes four slide animation resources to the NavigationEntry custom-animations base: slide in
 * from the left and out to the right first, then the opposite pair.
 */
package com.evtetec.wdpro.opp.dine.ui;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.opp.dine.R;

public final class SnowballPreviousFlowAnimation extends NavigationEntry.CustomAnimations {
    public SnowballPreviousFlowAnimation() {
        super(R.anim.slide_in_from_left, R.anim.slide_out_to_right, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
