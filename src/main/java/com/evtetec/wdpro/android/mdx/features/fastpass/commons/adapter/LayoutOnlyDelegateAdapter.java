/*
 * Inflates a fixed layout for rows that show static content with no data to bind. The layout ID
 * given to the constructor is used for every holder this adapter creates.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;

public final class LayoutOnlyDelegateAdapter implements ViewTypeDelegateAdapter {

    final int layoutId;

    public LayoutOnlyDelegateAdapter(final int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new LayoutOnlyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType viewType) {
        //nothing to bind, only layout
    }

    /**
     * An inner class so it can read the outer adapter's layoutId when inflating.
     */
    public final class LayoutOnlyViewHolder extends RecyclerView.ViewHolder {
        public LayoutOnlyViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
    }
}
