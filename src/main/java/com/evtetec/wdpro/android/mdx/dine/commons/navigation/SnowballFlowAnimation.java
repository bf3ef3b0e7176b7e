/*
 * Passes four slide animations to the base CustomAnimations constructor: in from the right, out to
 * the left, in from the left and out to the right.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.navigation;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.park.R;

public final class SnowballFlowAnimation extends NavigationEntry.CustomAnimations {
    public SnowballFlowAnimation() {
        super(R.anim.dine_slide_in_right, R.anim.dine_slide_out_left,
                R.anim.dine_slide_in_left, R.anim.dine_slide_out_right);
    }
}
