/*
 * Animator listener for the order summary that shows a layout as soon as its animation starts.
 * When the animation ends, it moves accessibility focus to the fragment's selected products
 * header, but only while the fragment's brick focus flag is still unset.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.animation.Animator;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

final class OrderSummaryAnimatorListener implements Animator.AnimatorListener {
	private final BaseOrderSummaryFragment fragment;

	private final LinearLayout linearLayout;

	OrderSummaryAnimatorListener(BaseOrderSummaryFragment orderSummaryFragment, LinearLayout linearLayout) {
		this.fragment = orderSummaryFragment;
		this.linearLayout = linearLayout;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		// Made visible at start so the layout is shown while it animates.
		linearLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// The flag is set right after the focus event, so later animation ends don't pull focus
		// back to the header.
		if (!fragment.hasBrickAccessibilityFocusSet) {
			// move accessibility focus to the product brick once
			fragment.selectedProductsHeader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			fragment.setBrickAccessibilityFocusSet(true);
		}
	}

	@Override
	public final void onAnimationCancel(Animator animation) { /* no-op */ }

	@Override
	public final void onAnimationRepeat(Animator animation) { /* no-op */ }
}
