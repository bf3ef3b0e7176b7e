package com.evtetec.wdpro.android.mdx.features.fastpass.animation;

import com.evtetec.wdpro.aligator.NavigationEntry;

public final class SnowballNextFlowAnimation extends NavigationEntry.CustomAnimations {

    public SnowballNextFlowAnimation() {
        // Four fixed values. The last three match SnowballCheckAvailabilityScreenAnimation.
        super(2130968603, 2130968604, 2130968602, 2130968605);
    }
}
