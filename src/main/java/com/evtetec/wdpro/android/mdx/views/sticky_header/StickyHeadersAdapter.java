package com.evtetec.wdpro.android.mdx.views.sticky_header;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Header callbacks used next to a RecyclerView adapter. The type returned by getHeaderType is
 * passed to onCreateHeaderViewHolder.
 */
public interface StickyHeadersAdapter {

	/**
	 * Get the type of this header's view
	 */
	int getHeaderType(int position);

	int getItemCount();

	int getNextHeaderOffset();

	boolean isHeader(int position);

	/**
	 * Create the view holder for the given header type.
	 */
	RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

	/**
	 * Bind the view holder to this position.
	 */
	void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

	/**
	 * Binds the holder for the sticky copy of a header, separately from onBindHeaderViewHolder.
	 */
	void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

}
