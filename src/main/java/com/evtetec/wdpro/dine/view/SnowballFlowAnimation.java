/*
 * Bundles the four dine slide animation resources into the navigation library's custom transition
 * type.
 */
package com.evtetec.wdpro.dine.view;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.dine.ui.R;

public final class SnowballFlowAnimation extends NavigationEntry.CustomAnimations {

	public SnowballFlowAnimation() {
		super(R.anim.dine_slide_in_right, R.anim.dine_slide_out_left, R.anim.dine_slide_in_left,
				R.anim.dine_slide_out_right);
	}
}
