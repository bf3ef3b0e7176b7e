/*
 * RecyclerView holder for a flippable annual pass card that relays user actions to a
 * CardAdapter.ChangePassCardListener by adapter position. The constructor builds the front and
 * back card views in code, installs them into the FlippableView and registers itself as that
 * view's flip listener. Card and calendar clicks forward the current position, and after each flip
 * the holder reports the position and then moves accessibility focus to the matching face's rotate
 * view.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.adapters.changepass.CardAdapter;
import com.evtetec.wdpro.apcommerce.ui.views.AnnualPassCardBackView;
import com.evtetec.wdpro.apcommerce.ui.views.AnnualPassCardFrontView;
import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.views.flipcard.FlippableView;

public final class CardItemViewHolder extends GenericDelegateAdapter.GenericViewHolder implements FlippableView.FlipCardListener {
  /**
   * Delay before requesting accessibility focus after a flip.
   */
  private static final int ACCESSIBILITY_FOCUS_DELAY_MILLIS = 300;

  public FlippableView customCardView;
  public AnnualPassCardFrontView frontCardView;
  public AnnualPassCardBackView backCardView;
  public LinearLayout calendarEnable;
  public LinearLayout calendarDisable;
  public LinearLayout benefitLayout;

  private CardAdapter.ChangePassCardListener changePassCardListener;

  /**
   * The null passed to the superclass is not used here; clicks are handled through the listener
   * stored below.
   */
  public CardItemViewHolder(ViewGroup parent, int layoutID, CardAdapter.ChangePassCardListener viewListener) {
    super(parent, layoutID, null);
    changePassCardListener = viewListener;

    customCardView = (FlippableView) itemView.findViewById(R.id.custom_card_view);
    // One params object sizes both faces to the full parent width and to their own content height.
    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    frontCardView = new AnnualPassCardFrontView(itemView.getContext());
    frontCardView.setLayoutParams(params);
    backCardView = new AnnualPassCardBackView(itemView.getContext());
    backCardView.setLayoutParams(params);
    // Both faces must be added before the rotation listener is set so flips have views to turn.
    customCardView.addCardViews(frontCardView, backCardView);
    customCardView.setRotationListener(this);

    calendarEnable = (LinearLayout) itemView.findViewById(R.id.view_blockout_description_enable);
    calendarDisable = (LinearLayout) itemView.findViewById(R.id.view_blockout_description_disable);
    benefitLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_benefit_items);

    // Forwards getAdapterPosition without checking for -1, so the listener may receive -1 if the
    // holder is detached from its adapter.
    customCardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (changePassCardListener != null) {
          changePassCardListener.onCardPositionClicked(getAdapterPosition());
        }
      }
    });

    // Only the enabled calendar layout gets a click handler; the disabled one is left inert.
    calendarEnable.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (changePassCardListener != null) {
          changePassCardListener.onCardCalendarClicked(getAdapterPosition());
        }
      }
    });
  }

  @Override
  public void onFrontCardFlipped() {
    int itemPosition = getAdapterPosition();
    // -1 is RecyclerView's no-position value, returned while the item is being removed or rebound,
    // so the callback is skipped then.
    if (itemPosition != -1) {
      changePassCardListener.onFrontCardFlipped(itemPosition);
    }
    AccessibilityUtil accessibilityUtil = AccessibilityUtil.getInstance(itemView.getContext());
    // Focus request is delayed by ACCESSIBILITY_FOCUS_DELAY_MILLIS and still runs when the
    // position is -1.
    accessibilityUtil.sendPostDelayForFocus(frontCardView.getRotateView(), ACCESSIBILITY_FOCUS_DELAY_MILLIS);
  }

  @Override
  public void onBackCardFlipped() {
    int itemPosition = getAdapterPosition();
    // Same -1 guard as the front flip handler.
    if (itemPosition != -1) {
      changePassCardListener.onBackCardFlipped(itemPosition);
    }
    AccessibilityUtil accessibilityUtil = AccessibilityUtil.getInstance(itemView.getContext());
    accessibilityUtil.sendPostDelayForFocus(backCardView.getRotateView(), ACCESSIBILITY_FOCUS_DELAY_MILLIS);
  }
}
