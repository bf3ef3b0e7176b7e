/*
 * A delegate that inflates a layout, either the default one or one passed in, and on each bind
 * paints the view with id background_color_container in the color set at construction.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;

/**
 * Adapter that shows a view with the given background color.
 */

public final class BackgroundColorAdapter implements DelegateAdapter {

    /**
     * The one-argument constructor keeps this default, and the two-argument constructor replaces
     * it.
     */
    private int layoutResource = R.layout.background_color_layout;
    /**
     * This is a resolved color value, already looked up from resources by the caller, not a
     * resource id.
     */
    protected final int color;

    /**
     * Constructor.
     *
     * @param color background color to apply
     */
    public BackgroundColorAdapter(int color) {
        this.color = color;
    }

    /**
     * Constructor.
     *
     * @param color background color to apply
     * @param layoutResource custom layout resource to inflate
     */
    public BackgroundColorAdapter(int color, int layoutResource) {
        this.color = color;
        this.layoutResource = layoutResource;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
        // The cast holds only for holders made by this delegate's onCreateViewHolder.
        BackgroundColorAdapter.BackgroundColorViewHolder backgroundColorViewHolder = (BackgroundColorAdapter.BackgroundColorViewHolder) holder;
        backgroundColorViewHolder.container.setBackgroundColor(color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BackgroundColorViewHolder(parent, layoutResource);
    }

    public static final class BackgroundColorViewHolder extends RecyclerView.ViewHolder {

        private final View container;

        public BackgroundColorViewHolder(ViewGroup parent, int layoutResource) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false));
            // Any layout given to this adapter must contain this id, or container is null and
            // binding fails.
            container = itemView.findViewById(R.id.background_color_container);
        }
    }
}
