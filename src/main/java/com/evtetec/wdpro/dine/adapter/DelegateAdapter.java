/*
 * Creates and binds views for one row type, letting a parent adapter delegate rows.
 */
package com.evtetec.wdpro.dine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface DelegateAdapter<VH extends RecyclerView.ViewHolder, T> {

    VH onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(VH holder, T object);


}
