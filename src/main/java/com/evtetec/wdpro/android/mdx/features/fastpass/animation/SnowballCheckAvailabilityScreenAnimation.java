package com.evtetec.wdpro.android.mdx.features.fastpass.animation;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;

public final class SnowballCheckAvailabilityScreenAnimation extends NavigationEntry.CustomAnimations {

    public SnowballCheckAvailabilityScreenAnimation() {
        // Four fixed values. Only the first differs from SnowballNextFlowAnimation.
        super(R.anim.snowball_check_availability_screen_animation_snowball_check_availability_screen_animation_4, R.anim.snowball_check_availability_screen_animation_snowball_check_availability_screen_animation_2, R.anim.snowball_check_availability_screen_animation_snowball_check_availability_screen_animation, R.anim.snowball_check_availability_screen_animation_snowball_check_availability_screen_animation_3);
    }
}
