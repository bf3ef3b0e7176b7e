package com.evtetec.wdpro.support.anim;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.support.R;

/**
 * Navigation animation of a second level screen: it slides up from the bottom over the screen
 * that stays still.
 */
public final class SlidingUpAnimation extends NavigationEntry.CustomAnimations {

    public SlidingUpAnimation() {
        super(R.anim.pull_up_from_bottom, R.anim.do_nothing);
    }
}
