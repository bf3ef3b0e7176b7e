package com.evtetec.wdpro.facilityui.fragments.detail.adapter;

import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Adapter of a detail screen. Its items only name the sections to show, in order; every section
 * is bound with the one model of the screen, held in {@link #recyclerViewType}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class DetailRecyclerAdapter extends BaseRecyclerViewAdapter {

    /**
     * The model every section binds; it must be set before the first bind.
     */
    protected RecyclerViewType recyclerViewType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = items.get(position).getViewType();
        delegateAdapters.get(viewType).onBindViewHolder(holder, recyclerViewType);
        AccessibilityDelegateAdapter accessibilityDelegateAdapter = accessibilityDelegateAdapters.get(viewType);
        if (accessibilityDelegateAdapter != null) {
            accessibilityDelegateAdapter.onBindViewHolderAccessibility(holder, recyclerViewType);
        }
    }
}
