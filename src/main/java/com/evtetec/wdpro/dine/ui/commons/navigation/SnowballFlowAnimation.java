/*
 * Supplies four slide animation resources to the navigation entry custom animation base class, in
 * the order right-in, left-out, left-in, right-out.
 */
package com.evtetec.wdpro.dine.ui.commons.navigation;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.dine.ui.R;

public final class SnowballFlowAnimation extends NavigationEntry.CustomAnimations {

    public SnowballFlowAnimation() {
        super(R.anim.dine_slide_in_right, R.anim.dine_slide_out_left, R.anim.dine_slide_in_left, R.anim.dine_slide_out_right);
    }

}
