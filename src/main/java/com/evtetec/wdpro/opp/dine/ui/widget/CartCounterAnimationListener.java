/*
 * Listener attached to the counter's scale-up animation in HeaderCartButton.portrayTotalItemCount.
 * The counter changes only when that animation ends, so the old number stays on screen while it
 * plays.
 */
package com.evtetec.wdpro.opp.dine.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.util.OppDineViewUtils;

/**
 * Updates the cart counter once its animation ends.
 */
public final class CartCounterAnimationListener extends AnimatorListenerAdapter {
  final HeaderCartButton headerCartButton;
  final int newCounterValue;

  public CartCounterAnimationListener(final HeaderCartButton headerCartButton, final int newCounterValue) {
    this.headerCartButton = headerCartButton;
    this.newCounterValue = newCounterValue;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // The raw total passes through getAsCartCount before it becomes the counter text.
    int count = OppDineViewUtils.getAsCartCount(newCounterValue);
    headerCartButton.setCounterText(Integer.toString(count));
    headerCartButton.setCounterTextBackgroundResource(R.drawable.opp_dine_cart_button_base_selector);
  }
}
