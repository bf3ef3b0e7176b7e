/*
 * Hands one fixed pair of animation resources, slide in from right then slide out to left, to
 * NavigationEntry.CustomAnimations through a no-argument constructor.
 */
package com.evtetec.wdpro.support.anim;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.support.R;

/**
 * Custom animation for slide in from right
 *
 */
public final class SlideInOutFromRightAnimation extends NavigationEntry.CustomAnimations {
    public SlideInOutFromRightAnimation() {
        super(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
