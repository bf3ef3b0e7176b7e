package com.evtetec.wdpro.support.anim;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.support.R;

/**
 * Navigation animation of the next step of a flow, with the matching animations for going back.
 */
public final class SnowballNextFlowAnimation extends NavigationEntry.CustomAnimations {

    public SnowballNextFlowAnimation() {
        super(R.anim.snowball_next_flow_animation_snowball_next_flow_animation,
                R.anim.snowball_check_availability_screen_animation_snowball_check_availability_screen_animation_2,
                R.anim.snowball_check_availability_screen_animation_snowball_check_availability_screen_animation,
                R.anim.snowball_check_availability_screen_animation_snowball_check_availability_screen_animation_3);
    }
}
