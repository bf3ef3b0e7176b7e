/*
 * Delegate adapter that inflates a layout and paints its container view with the one colour fixed
 * at construction, ignoring the bound item. The single-argument constructor uses the default
 * layout. Any layout passed to the other constructor must contain a view with id
 * fp_background_color_container, or binding fails on a null container.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.R;

public final class BackgroundColorAdapter implements ViewTypeDelegateAdapter {

    /**
     * Default layout, kept unless the two-argument constructor replaces it.
     */
    private int layoutResource = R.layout.fp_background_color_layout;
    /**
     * Colour int as passed to View.setBackgroundColor, shared by every row this adapter binds.
     */
    protected final int color;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new BackgroundColorViewHolder(parent, layoutResource);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType item) {
        final BackgroundColorViewHolder viewHolder = (BackgroundColorViewHolder) holder;
        viewHolder.container.setBackgroundColor(color);
    }

    public BackgroundColorAdapter(final int color) {
        this.color = color;
    }

    public BackgroundColorAdapter(final int color, final int layoutResource) {
        this.color = color;
        this.layoutResource = layoutResource;
    }

    public final class BackgroundColorViewHolder extends RecyclerView.ViewHolder {

        private final View container;

        public BackgroundColorViewHolder(final ViewGroup parent, final int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            container = itemView.findViewById(R.id.fp_background_color_container);
        }

    }
}
