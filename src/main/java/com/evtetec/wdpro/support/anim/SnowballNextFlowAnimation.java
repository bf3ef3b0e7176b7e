package com.evtetec.wdpro.support.anim;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.support.R;

/**
 * Navigation animation of the next step of a flow, with the matching animations for going back.
 */
public final class SnowballNextFlowAnimation extends NavigationEntry.CustomAnimations {

    public SnowballNextFlowAnimation() {
        super(R.anim.snowball_next_flow_enter,
                R.anim.snowball_flow_exit,
                R.anim.snowball_flow_pop_enter,
                R.anim.snowball_flow_pop_exit);
    }
}
