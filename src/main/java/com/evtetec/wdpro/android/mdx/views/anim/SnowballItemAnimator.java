package com.evtetec.wdpro.android.mdx.views.anim;

/**
 * The item animator of the host's lists: the dine screens' {@link com.evtetec.wdpro.dine.view.SnowballItemAnimator},
 * whose durations are readable as fields and whose listeners are told when the animations of the pending
 * changes have finished.
 */
public class SnowballItemAnimator extends com.evtetec.wdpro.dine.view.SnowballItemAnimator {
}
