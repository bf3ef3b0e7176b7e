package com.evtetec.wdpro.android.mdx.features.fastpass.animation;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;

public final class SnowballNextFlowAnimation extends NavigationEntry.CustomAnimations {

    public SnowballNextFlowAnimation() {
        // Four fixed values. The last three match SnowballCheckAvailabilityScreenAnimation.
        super(R.anim.snowball_next_flow_animation_snowball_next_flow_animation, R.anim.snowball_check_availability_screen_animation_snowball_check_availability_screen_animation_2, R.anim.snowball_check_availability_screen_animation_snowball_check_availability_screen_animation, R.anim.snowball_check_availability_screen_animation_snowball_check_availability_screen_animation_3);
    }
}
