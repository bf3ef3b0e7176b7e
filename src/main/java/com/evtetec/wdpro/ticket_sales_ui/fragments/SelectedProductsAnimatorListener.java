/*
 * Animator callbacks for the selected products list. The layout becomes visible as the animation
 * starts, and when the animation ends the products header gets accessibility focus the first time
 * only.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.animation.Animator;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

final class SelectedProductsAnimatorListener implements Animator.AnimatorListener {
  final LinearLayout linearLayout;
  final BaseOrderSummaryFragment fragment;

  SelectedProductsAnimatorListener(final BaseOrderSummaryFragment fragment, final LinearLayout llProducts) {
    this.fragment = fragment;
    linearLayout = llProducts;
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    this.linearLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    // The flag lives on the fragment, so focus is announced once even across repeated animations
    // or new listener instances.
    if (!fragment.hasBrickAccessibilityFocusSet) {
      fragment.selectedProductsHeader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
      fragment.hasBrickAccessibilityFocusSet = true;
    }
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
  }

  @Override
  public final void onAnimationRepeat(Animator animator) {
  }
}
