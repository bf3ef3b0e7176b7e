/*
 * Contract for one kind of row: create a holder for a parent, then bind one item of type T to it.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ViewTypeDelegateAdapter<VH extends RecyclerView.ViewHolder, T extends ViewType> {

    VH onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(VH holder, T item);
}
