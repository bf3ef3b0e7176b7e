package com.evtetec.wdpro.android.mdx.views.sticky_header;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.views.decorations.DimensionCalculator;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;

/**
 * Draws, on top of a list, the header of the section that the first visible row belongs to; the
 * next section's header pushes it up as it scrolls in. The list may scroll under a top view (such
 * as a quick-return header): the sticky header is then drawn right below what shows of that view.
 * The header views are created and bound by the adapter and kept by header type in
 * {@link #mHeaderProvider}; clearing its headerViews makes them be built again.
 */
public final class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Keeps the header views built for each header type.
	 */
	public static final class HeaderProvider {

		public final SparseArrayCompat<RecyclerView.ViewHolder> headerViews = new SparseArrayCompat<>();
		private final StickyHeadersAdapter adapter;

		HeaderProvider(StickyHeadersAdapter adapter) {
			this.adapter = adapter;
		}

		/**
		 * Returns the header of the given type, built and bound the first time it is asked for.
		 */
		@SuppressWarnings("unchecked")
		RecyclerView.ViewHolder getHeader(RecyclerView parent, int headerType) {
			RecyclerView.ViewHolder holder = headerViews.get(headerType);
			if (holder == null) {
				holder = adapter.onCreateViewHolder(parent, headerType);
				adapter.onBindStickyHeaderViewHolder(holder, headerType);
				measureAndLayout(holder.itemView, parent);
				headerViews.put(headerType, holder);
			}
			return holder;
		}

		private static void measureAndLayout(View header, RecyclerView parent) {
			final Rect margins = DimensionCalculator.getMargins(header);
			final int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
					- margins.left - margins.right;
			final ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
			final int heightSpec = layoutParams != null && layoutParams.height > 0
					? View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY), heightSpec);
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		}
	}

	public final HeaderProvider mHeaderProvider;
	private final StickyHeadersAdapter adapter;
	private View topView;

	public StickyHeadersItemDecoration(StickyHeadersAdapter adapter) {
		this.adapter = adapter;
		this.mHeaderProvider = new HeaderProvider(adapter);
	}

	/**
	 * @param topView the view the list scrolls under, or null when nothing covers the list
	 */
	public void setTopView(View topView) {
		this.topView = topView;
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(canvas, parent, state);
		final int top = getTopOffset(parent);
		final View firstVisible = findFirstChildBelow(parent, top);
		if (firstVisible == null) {
			return;
		}
		final int firstPosition = parent.getChildAdapterPosition(firstVisible);
		if (firstPosition == RecyclerView.NO_POSITION || firstPosition >= adapter.getItemCount()) {
			return;
		}
		final int headerType = adapter.getHeaderType(firstPosition);
		if (headerType == StickyHeadersAdapter.NO_STICKY_HEADER) {
			return;
		}
		final View header = mHeaderProvider.getHeader(parent, headerType).itemView;
		final Rect margins = DimensionCalculator.getMargins(header);

		// The next section's header row pushes the sticky header up once it reaches its bottom,
		// less the part the adapter lets them overlap (such as a shadow).
		int offset = 0;
		final int overlap = adapter.getNextHeaderOffset();
		for (int i = 0; i < parent.getChildCount(); i++) {
			final View child = parent.getChildAt(i);
			final int position = parent.getChildAdapterPosition(child);
			if (child.getTop() <= firstVisible.getTop() || position == RecyclerView.NO_POSITION
					|| position >= adapter.getItemCount()) {
				continue;
			}
			if (adapter.isHeader(position) && adapter.getHeaderType(position) != headerType) {
				final int pushedTop = child.getTop() - top - (header.getHeight() - overlap);
				if (pushedTop < 0) {
					offset = pushedTop;
				}
				break;
			}
		}

		canvas.save();
		canvas.translate(parent.getPaddingLeft() + margins.left, top + margins.top + offset);
		header.draw(canvas);
		canvas.restore();
	}

	/**
	 * The part of the list covered by the top view, or the list's top padding when none shows.
	 */
	private int getTopOffset(RecyclerView parent) {
		int top = parent.getPaddingTop();
		if (topView != null && topView.getVisibility() == View.VISIBLE) {
			final int[] topViewLocation = new int[2];
			final int[] parentLocation = new int[2];
			topView.getLocationInWindow(topViewLocation);
			parent.getLocationInWindow(parentLocation);
			final int covered = topViewLocation[1] + topView.getHeight() - parentLocation[1];
			top = Math.max(top, covered);
		}
		return top;
	}

	private static View findFirstChildBelow(RecyclerView parent, int top) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			final View child = parent.getChildAt(i);
			if (child.getBottom() > top) {
				return child;
			}
		}
		return null;
	}
}
