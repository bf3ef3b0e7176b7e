package com.evtetec.wdpro.profile_ui.ui.anim;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.profile_ui.R;

/**
 * The new screen slides up from the bottom while the old one stays in place.
 */
public final class SlidingUpAnimation extends NavigationEntry.CustomAnimations {

    public SlidingUpAnimation() {
        super(R.anim.pull_up_from_bottom, R.anim.do_nothing);
    }
}
