package com.evtetec.wdpro.dine.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * This class is being used to separate the items in any recycler view, allowing
 * to set custom space between.
 */
public final class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

  private final int mVerticalSpaceHeight;

  public SimpleDividerItemDecoration(final int mVerticalSpaceHeight) {
    this.mVerticalSpaceHeight = mVerticalSpaceHeight;
  }

  @Override
  public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
      final RecyclerView.State state) {
    // Position 0 gets no offset, so the gap appears only between items. The space goes on the
    // left, which suits horizontal lists.
    if (parent.getChildAdapterPosition(view) != 0) {
      // Every item but the first gets the space on its left side.
      outRect.left = mVerticalSpaceHeight;
    }
  }
}
