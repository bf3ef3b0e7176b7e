package com.evtetec.wdpro.support.sticky_header;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pins on top of a list the last header row scrolled past, until the next header row pushes it
 * away. The adapter of the list tells which view types are headers; the pinned header is created
 * and bound by the adapter like any row.
 */
public final class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Implemented by the adapters of the lists this decoration is added to.
     */
    public interface PinnedHeaderAdapter {
        /**
         * @param viewType a view type of the adapter
         * @return true when rows of this type are headers to pin
         */
        boolean isPinnedViewType(int viewType);
    }

    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private int pinnedViewType;

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter pinnedHeaderAdapter = (PinnedHeaderAdapter) adapter;
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = findHeaderPosition(adapter, pinnedHeaderAdapter, firstPosition);
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int viewType = adapter.getItemViewType(headerPosition);
        if (pinnedHolder == null || pinnedViewType != viewType) {
            pinnedHolder = adapter.createViewHolder(parent, viewType);
            pinnedViewType = viewType;
            pinnedPosition = RecyclerView.NO_POSITION;
        }
        if (pinnedPosition != headerPosition) {
            adapter.bindViewHolder(pinnedHolder, headerPosition);
            pinnedPosition = headerPosition;
        }
        View header = pinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        int heightSpec = layoutParams != null && layoutParams.height > 0
                ? View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // The next header row pushes the pinned one up.
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION
                    && pinnedHeaderAdapter.isPinnedViewType(adapter.getItemViewType(position))) {
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }

        canvas.save();
        canvas.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(canvas);
        canvas.restore();
    }

    private static int findHeaderPosition(RecyclerView.Adapter adapter, PinnedHeaderAdapter pinnedHeaderAdapter,
            int fromPosition) {
        for (int position = fromPosition; position >= 0; position--) {
            if (pinnedHeaderAdapter.isPinnedViewType(adapter.getItemViewType(position))) {
                return position;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
