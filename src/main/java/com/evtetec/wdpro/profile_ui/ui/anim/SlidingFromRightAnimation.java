package com.evtetec.wdpro.profile_ui.ui.anim;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.profile_ui.R;

/**
 * The new screen slides in from the right and the old one out to the left; going back reverses
 * both.
 */
public final class SlidingFromRightAnimation extends NavigationEntry.CustomAnimations {

    public SlidingFromRightAnimation() {
        super(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }
}
