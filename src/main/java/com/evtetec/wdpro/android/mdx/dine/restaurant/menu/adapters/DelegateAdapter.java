/*
 * Contract for a per-view-type helper that creates a RecyclerView holder and binds one model to
 * it.
 */
package com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface DelegateAdapter<VH extends RecyclerView.ViewHolder, T> {
    VH onCreateViewHolder(ViewGroup parent);
    void onBindViewHolder(VH holder, T model);
}
