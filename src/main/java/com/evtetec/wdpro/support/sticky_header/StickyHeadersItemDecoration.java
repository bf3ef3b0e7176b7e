package com.evtetec.wdpro.support.sticky_header;

import android.graphics.Canvas;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws, on top of a list, the header of the section that the first visible row belongs to. The
 * next section's header pushes it up as it scrolls in. The adapter tells which section each row
 * belongs to and binds the sticky headers.
 */
public final class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadersAdapter adapter;
    private final SparseArrayCompat<RecyclerView.ViewHolder> headerHolders = new SparseArrayCompat<>();
    private int boundHeaderType = StickyHeadersAdapter.NO_STICKY_HEADER;

    public StickyHeadersItemDecoration(StickyHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Forgets the drawn headers, so they are created and bound again on the next draw (after the
     * sections changed).
     */
    public void invalidateHeaders() {
        headerHolders.clear();
        boundHeaderType = StickyHeadersAdapter.NO_STICKY_HEADER;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (parent.getChildCount() == 0) {
            return;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION || firstPosition >= adapter.getItemCount()) {
            return;
        }
        int headerType = adapter.getHeaderType(firstPosition);
        if (headerType == StickyHeadersAdapter.NO_STICKY_HEADER) {
            return;
        }

        RecyclerView.ViewHolder holder = headerHolders.get(headerType);
        if (holder == null) {
            holder = adapter.onCreateViewHolder(parent, headerType);
            headerHolders.put(headerType, holder);
            boundHeaderType = StickyHeadersAdapter.NO_STICKY_HEADER;
        }
        if (boundHeaderType != headerType) {
            adapter.onBindStickyHeaderViewHolder(holder, headerType);
            boundHeaderType = headerType;
        }
        View header = holder.itemView;
        measureAndLayout(header, parent);

        // The next section's header row pushes the sticky header up once it reaches its bottom,
        // less the part the adapter lets them overlap (such as a shadow).
        int offset = 0;
        int overlap = adapter.getNextHeaderOffset();
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && adapter.isHeader(position)
                    && adapter.getHeaderType(position) != headerType) {
                int pushedTop = child.getTop() - (header.getHeight() - overlap);
                if (pushedTop < 0) {
                    offset = pushedTop;
                }
                break;
            }
        }

        canvas.save();
        canvas.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(canvas);
        canvas.restore();
    }

    private static void measureAndLayout(View header, RecyclerView parent) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        int heightSpec;
        if (layoutParams != null && layoutParams.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
