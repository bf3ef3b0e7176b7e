/*
 * Contract for a helper for one row kind: it creates a RecyclerView view holder and binds an item
 * into it.
 */
package com.evtetec.wdpro.ticket_sales_managers.models;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ViewTypeDelegateAdapter<VH extends RecyclerView.ViewHolder, T extends ViewType> {
  VH onCreateViewHolder(ViewGroup parent);

  void onBindViewHolder(VH holder, T item);
}
