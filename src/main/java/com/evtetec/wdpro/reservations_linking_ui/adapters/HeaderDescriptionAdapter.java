/*
 * Binds header rows from a HeaderDescriptionViewType: the title text comes from the item's string
 * resource, and the description view is always hidden. The adapter is built with a fixed header
 * layout; onCreateViewHolder inflates it without animation, and onBindViewHolder fills the title.
 * Subclasses can change the layout by overriding onCreateViewHolder and keep the same binding.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.view.anim.AnimateRecyclerViewHolder;

/**
 * Takes in a descriptive type of header viewtype
 * and displays its header title; the description is always hidden
 */

public class HeaderDescriptionAdapter<VH extends HeaderDescriptionAdapter.HeaderDescriptionViewHolder, T extends HeaderDescriptionViewType>
        implements DelegateAdapter {

    private final Context context;
    private final int layoutId;

    /**
     * The item must implement HeaderDescriptionViewType and the holder must be a
     * HeaderDescriptionViewHolder, or the casts throw.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final RecyclerViewType item) {
        final HeaderDescriptionViewHolder holder = (HeaderDescriptionViewHolder) viewHolder;
        final HeaderDescriptionViewType headerWrapper = (HeaderDescriptionViewType) item;

        // NO_RESOURCE (-1) means the item has no title, so the title view is removed from layout
        // with GONE rather than showing empty text.
        if (headerWrapper.getTitleResourceId() != HeaderDescriptionViewType.NO_RESOURCE) {
            // there is a title resource id so bind title content with the string resource
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(context.getText(headerWrapper.getTitleResourceId()));
        } else {
            holder.headerText.setVisibility(View.GONE);

        }
        // Hidden on every bind, whether or not a title is shown.
        holder.headerDescription.setVisibility(View.GONE);
    }

    public HeaderDescriptionAdapter(final Context context) {
        this.context = context;
        this.layoutId = R.layout.header_description;
    }


    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(final ViewGroup parent) {
        // Header rows are created with animation off.
        final HeaderDescriptionViewHolder holder = new HeaderDescriptionViewHolder(parent, layoutId);
        holder.animate = false;
        return (VH) holder;
    }

    public static final class HeaderDescriptionViewHolder extends AnimateRecyclerViewHolder {

        public final View headerDescriptionContainerView;
        public final TextView headerText;
        public final TextView headerDescription;

        /**
         * Any layout passed here needs header_text and description_text views, because
         * onBindViewHolder calls methods on both.
         */
        public HeaderDescriptionViewHolder(final ViewGroup parent, final int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            headerDescriptionContainerView = itemView.findViewById(R.id.rl_header_description_container);
            headerText = (TextView) itemView.findViewById(R.id.header_text);
            headerDescription = (TextView) itemView.findViewById(R.id.description_text);

        }
    }
}
