package com.evtetec.wdpro.commons.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter's operations over the onBindViewHolder of the RecyclerView.ViewHolder for add Accessibility attributes
 * when talkback is activated on the device.
 * <p/> <p/>
 * <T> represents the RecyclerView.ViewHolder to be controlled
 * @param <V> the delegate Model
 */
public interface AccessibilityDelegateAdapter<T extends RecyclerView.ViewHolder, V extends RecyclerViewType> {

    /**
     * Binding data operation with the provided delegate View holder
     * @param holder
     * @param item
     */
    void onBindViewHolderAccessibility(T holder, V item);
}
