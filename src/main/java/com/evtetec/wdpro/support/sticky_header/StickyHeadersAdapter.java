/*
 * Declares what a sticky-header view needs from its adapter. That covers header types per
 * position, header detection, creating and binding header holders, the next header offset and the
 * item count.
 */
package com.evtetec.wdpro.support.sticky_header;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    public static final int NO_STICKY_HEADER = -1;

    public VH onCreateViewHolder(ViewGroup parent, int headerType);

    public int getHeaderType(int position);

    public void onBindStickyHeaderViewHolder(VH holder, int position);

    public int getNextHeaderOffset();

    public boolean isHeader(int itemPosition);

    public void onBindHeaderViewHolder(VH holder, int headerPosition);

    public int getItemCount();
}
