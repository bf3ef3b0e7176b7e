/*
 * RecyclerView decoration that adds no spacing to any item except a left offset, given at
 * construction, on the item at adapter position 0.
 */
package com.evtetec.wdpro.reservations_linking_ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacesItemDecoration extends RecyclerView.ItemDecoration {

	private static final int ZERO = 0;

	private final int left;
	private final int top;
	private final int right;
	private final int bottom;
	private final int leftFirstItem;

	public SpacesItemDecoration(int leftFirstItem) {
		this.left = ZERO;
		this.top = ZERO;
		this.right = ZERO;
		this.bottom = ZERO;
		this.leftFirstItem = leftFirstItem;
	}

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		outRect.left = left;
		outRect.top = top;
		outRect.right = right;
		outRect.bottom = bottom;
		// getChildAdapterPosition returns NO_POSITION (-1) for a view not bound to an adapter
		// position, so such a view gets no left offset.
		if (parent.getChildAdapterPosition(view) == ZERO) {
			// Add extra margin on the left for the first item
			outRect.left = leftFirstItem;
		}
	}
}
