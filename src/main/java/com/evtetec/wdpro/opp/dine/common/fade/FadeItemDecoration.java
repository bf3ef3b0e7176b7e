/*
 * Draws a translucent drawable over each visible RecyclerView row whose adapter position is not in
 * the excluded list, so the excluded rows stand out. The drawable is loaded once in the
 * constructor and reused for every row by resetting its bounds. Drawing happens in onDrawOver,
 * which paints on top of the item views.
 */
package com.evtetec.wdpro.opp.dine.common.fade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.opp.dine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Item decoration dimming the visible elements of a RecyclerView, except the given positions.
 */
public final class FadeItemDecoration extends RecyclerView.ItemDecoration {

	private final Drawable opacityDrawable;
	/**
	 * A null list becomes empty, so every row is dimmed; lookups use List.contains, a linear scan
	 * for each row drawn.
	 */
	private final List<Integer> positionsWithoutFadeEffect;
	private final RecyclerView.Adapter adapter;

	public FadeItemDecoration(Context context,
	                          RecyclerView.Adapter adapter,
	                          List<Integer> positionsWithoutFadeEffect) {

		// The public constructor always uses the opacity shape drawable resource.
		this(context, adapter, positionsWithoutFadeEffect, R.drawable.opp_dine_opacity_shape_container);
	}

	private FadeItemDecoration(Context context,
	                           RecyclerView.Adapter adapter,
	                           List<Integer> positionsWithoutFadeEffect,
	                           int drawableResource) {
		this.adapter = adapter;
		this.opacityDrawable = ContextCompat.getDrawable(context, drawableResource);
		this.positionsWithoutFadeEffect = positionsWithoutFadeEffect == null ? new ArrayList<Integer>() : positionsWithoutFadeEffect;
	}

	@Override
	public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Nothing is drawn when no children are attached or the adapter reports zero items.
		if (parent.getChildCount() > 0 && adapter.getItemCount() > 0) {
			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();
			for (int childIndex = 0; childIndex < parent.getChildCount(); childIndex++) {
				View viewToDraw = parent.getChildAt(childIndex);
				// Views whose adapter position is NO_POSITION are left undimmed.
				int itemPos = parent.getChildAdapterPosition(viewToDraw);
				if (itemPos != RecyclerView.NO_POSITION && !positionsWithoutFadeEffect.contains(itemPos)) {
					RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewToDraw.getLayoutParams();
					int dimensionHeight = viewToDraw.getHeight();
					// Example: a child with top 120, topMargin 8 and height 100 gives a band from
					// 112 to 212, across the padded width from left to right.
					int top = viewToDraw.getTop() - params.topMargin;
					int bottom = top + dimensionHeight;
					opacityDrawable.setBounds(left, top, right, bottom);
					opacityDrawable.draw(c);
				}
			}
		}
	}
}
