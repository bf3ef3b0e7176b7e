package com.evtetec.wdpro.support.calendar.internal;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * This view is composed of a RecyclerView instance. It customizes the behavior to conditionally show a small
 * portion of the end items based on whether it is the first or last items showing in the list.
 */
abstract class PeekingRecyclerView extends RecyclerView
    implements PeekingLayoutParamsBuilder {

  private final int peek;

  private final class PeekingLayoutManager
      extends LinearLayoutManager {
    PeekingLayoutManager(Context context) {
      super(context, HORIZONTAL, false);
    }

    @Override
    public final void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
      final int adapterPosition = getChildAdapterPosition(child);
      // The end items give up half the peek and the inner items the full peek. With a 40px peek,
      // inner items lose 40px and the first and last lose 20px.
      widthUsed = adapterPosition == 0 ||
              adapterPosition == getAdapter().getItemCount() - 1
              ? widthUsed + peek / 2
              : widthUsed + peek;
      super.measureChildWithMargins(child, widthUsed, heightUsed);
    }

    @Override
    public final void scrollToPosition(int position) {
      // Leaves half the peek before the target item, so the previous item shows at the edge.
      scrollToPositionWithOffset(position, peek / 2);
    }

    // Keeps a focused child from scrolling the list
    @Override
    public final boolean onRequestChildFocus(RecyclerView parent, View child, View focused) {
      return true;
    }
  }

  public abstract int getPeekDimension();

  public PeekingRecyclerView(Context context) {
    this(context, null);
  }

  public PeekingRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public PeekingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Called from the constructor before subclass fields are initialized. getPeekDimension must
    // not depend on subclass instance state.
    peek = getResources().getDimensionPixelSize(getPeekDimension());
    setLayoutManager(new PeekingLayoutManager(getContext()));

    // Skip horizontal snap corrections no larger than a third of the peek
    LinearSnapHelper linearSnapHelper = new LinearSnapHelper() {
      @Override
      public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        // out is null when there is nothing to snap.
        if (out != null) {
          // With a 30px peek, any horizontal correction up to 10px is dropped; the vertical value
          // is left as is.
          if (Math.abs(out[0]) <= peek / 3) {
            out[0] = 0;
          }
        }
        return out;
      }
    };

    linearSnapHelper.attachToRecyclerView(this);
  }

  @Override
  public ViewGroup.MarginLayoutParams getMarginLayoutParams(int width, int height) {
    // Item width leaves out the whole peek, and the right margin adds half of it back as the gap.
    ViewGroup.MarginLayoutParams calendarGridItemLayoutParams =
        new ViewGroup.MarginLayoutParams(width - peek, height);
    calendarGridItemLayoutParams.setMargins(0, 0, peek / 2, 0);
    return calendarGridItemLayoutParams;
  }

  @Override
  public View findFocus() {
    return this;
  }
}
