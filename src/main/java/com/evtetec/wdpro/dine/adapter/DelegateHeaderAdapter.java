/*
 * Adds a separate binding step for header rows to the delegate adapter contract.
 */
package com.evtetec.wdpro.dine.adapter;

import android.support.v7.widget.RecyclerView;

public interface DelegateHeaderAdapter<VH extends RecyclerView.ViewHolder, T> extends DelegateAdapter<VH, T> {

  void onBindHeaderViewHolder(VH holder, T object);

}
