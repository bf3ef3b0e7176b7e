/*
 * Supplies the four animation resources for entering the check-availability screen, reusing the
 * shared flow exit and pop transitions.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.animation;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;

public final class SnowballCheckAvailabilityScreenAnimation extends NavigationEntry.CustomAnimations {

    public SnowballCheckAvailabilityScreenAnimation() {
        super(R.anim.snowball_check_availability_enter, R.anim.snowball_flow_exit, R.anim.snowball_flow_pop_enter, R.anim.snowball_flow_pop_exit);
    }
}
