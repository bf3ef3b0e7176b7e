/*
 * Adds a separate binding step for holders shown as headers, taking a title model.
 */
package com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters;

import android.support.v7.widget.RecyclerView;

public interface DelegateHeaderAdapter<VH extends RecyclerView.ViewHolder, T> extends DelegateAdapter<VH, T> {
    void onBindHeaderViewHolder(VH viewholder, T title);
}
