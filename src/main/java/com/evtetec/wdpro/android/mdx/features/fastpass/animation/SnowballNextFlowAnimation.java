/*
 * Supplies the four animation resources for moving to the next flow step, reusing the shared flow
 * exit and pop transitions.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.animation;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;

public final class SnowballNextFlowAnimation extends NavigationEntry.CustomAnimations {

    public SnowballNextFlowAnimation() {
        super(R.anim.snowball_next_flow_enter, R.anim.snowball_flow_exit, R.anim.snowball_flow_pop_enter, R.anim.snowball_flow_pop_exit);
    }
}
