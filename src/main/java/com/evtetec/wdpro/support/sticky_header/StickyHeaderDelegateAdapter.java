package com.evtetec.wdpro.support.sticky_header;

import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * A delegate adapter of a header row that can also be drawn as the sticky header on top of the
 * list by {@link StickyHeadersItemDecoration}.
 *
 * @param <T> the view holder
 * @param <V> the header model
 */
public interface StickyHeaderDelegateAdapter<T extends RecyclerView.ViewHolder, V extends RecyclerViewType>
        extends DelegateAdapter<T, V> {

    /**
     * Binds the header drawn on top of the list, which may look different from the header row.
     *
     * @param holder the holder of the sticky header
     * @param item   the header model
     */
    void onBindStickyHeaderViewHolder(T holder, V item);
}
