package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Delegate adapter for review pages.
 *
 * @param <VH> type of ViewHolder
 * @param <T>  type of ReviewViewModel
 */
public interface ReviewDelegateAdapter<VH extends RecyclerView.ViewHolder, T> {

  /**
   * The key must be unique among injected delegates. It serves as both view type and map key.
   */
  int getKey();

  VH onCreateViewHolder(ViewGroup viewGroup);

  void onBindViewHolder(VH vh, T t);
}
