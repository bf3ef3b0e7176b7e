package com.evtetec.wdpro.opp.dine.ui.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.util.AnimUtils;

/**
 * Inner cart button layout. Holds the counter components of the header cart button.
 */
public final class HeaderCartButton extends FrameLayout {
  public View plusOneView;
  public TextView counterTextView;

  /**
   * Inflates with attachToRoot true, so the counter views become children here and findViewById
   * can locate them.
   */
  public HeaderCartButton(final Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.opp_header_cart_counter, this, true);

    counterTextView = (TextView) findViewById(R.id.opp_dine_header_blue_textview);
    plusOneView = findViewById(R.id.opp_dine_header_plus_textview);
  }

  /**
   * The counter follows the button's enabled state so its drawing matches it.
   */
  @Override
  public final void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    counterTextView.setEnabled(enabled);
  }

  public final void setCounterText(CharSequence counterText) {
    counterTextView.setText(counterText);
  }

  public final void setCounterTextBackgroundResource(int resId) {
    counterTextView.setBackgroundResource(resId);
  }

  /**
   * Shows a new total: the "+1" mark swells and vanishes while the counter swells and settles
   * back, and the counter takes the new value when its animation ends.
   */
  public final void portrayTotalItemCount(int totalItemCount) {
    plusOneView.setVisibility(View.VISIBLE);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(AnimUtils.snowballScaleDownAnimatorSet(plusOneView),
        AnimUtils.snowballScaleUpAnimatorSet(counterTextView, new CartCounterAnimationListener(this, totalItemCount)));
    animatorSet.start();
  }
}
