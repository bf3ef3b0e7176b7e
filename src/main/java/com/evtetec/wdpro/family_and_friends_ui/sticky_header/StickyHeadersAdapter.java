/*
 * Contract a RecyclerView adapter implements so headers can be found by position, created by type,
 * and bound inline or pinned.
 */
package com.evtetec.wdpro.family_and_friends_ui.sticky_header;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeadersAdapter {
    /**
     * Sentinel value meaning no sticky header applies.
     */
    int NO_STICKY_HEADER = -1;

    boolean isHeader(int position);

    int getItemCount();

    int getHeaderType(int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

}
