/*
 * Screen transition whose enter animation pulls content up from the bottom while the exit
 * animation is do_nothing.
 */
package com.evtetec.wdpro.android.mdx.views.anim;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.park.R;

public final class SlidingUpAnimation extends NavigationEntry.CustomAnimations {

    public SlidingUpAnimation() {
        super(R.anim.pull_up_from_bottom, R.anim.do_nothing);
    }
}
