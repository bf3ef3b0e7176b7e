package com.evtetec.wdpro.android.mdx.features.fastpass.animation;

import com.evtetec.wdpro.aligator.NavigationEntry;

public final class SnowballCheckAvailabilityScreenAnimation extends NavigationEntry.CustomAnimations {

    public SnowballCheckAvailabilityScreenAnimation() {
        // Four fixed values. Only the first differs from SnowballNextFlowAnimation.
        super(2130968631, 2130968604, 2130968602, 2130968605);
    }
}
