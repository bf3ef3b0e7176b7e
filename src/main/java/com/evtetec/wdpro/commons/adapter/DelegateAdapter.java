package com.evtetec.wdpro.commons.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter's operations over the onCreateViewHolder and onBindViewHolder of the RecyclerView.ViewHolder.
 * <p/>
 * <p/>
 * <T> represents the RecyclerView.ViewHolder to be controlled
 *
 * @param <V> the delegate Model
 */
public interface DelegateAdapter<T extends RecyclerView.ViewHolder, V extends RecyclerViewType> {

    /**
     * Method for create the provided delegate View holder.
     *
     * @param parent
     * @return T extends ViewHolder
     */
    T onCreateViewHolder(ViewGroup parent);

    /**
     * Binding data operation with the provided delegate View holder
     *
     * @param holder with V model to modify
     * @param item specific instance of V model
     */
    void onBindViewHolder(T holder, V item);
}
