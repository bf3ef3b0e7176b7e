/*
 * Draws a header with a title and a description, each taken from a string resource and hidden when
 * marked NONE_RESOURCE. By default it uses the fp_header_description layout. Another layout may be
 * passed in but must contain the same text view IDs. Holders are created with animation turned
 * off, and binding only sets each text and its visibility.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.my_plans_ui.R;

public class HeaderDescriptionAdapter<VH extends HeaderDescriptionAdapter.HeaderDescriptionViewHolder, T extends HeaderDescriptionViewType> implements ViewTypeDelegateAdapter<VH, T> {

    private final Context context;
    private final int layoutId;

    public HeaderDescriptionAdapter(final Context context) {
        this.context = context;
        layoutId = R.layout.fp_header_description;
    }

    /**
     * The layout given here must define header_text and description_text, or the holder's lookups
     * return null and binding fails.
     */
    public HeaderDescriptionAdapter(final Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent) {
        HeaderDescriptionViewHolder holder = new HeaderDescriptionViewHolder(parent, layoutId);
        // Header rows are created with the animate flag off, unlike GuestRemovedAdapter, which
        // turns it on when binding.
        holder.animate = false;
        // Only HeaderDescriptionViewHolder itself is ever created, so VH has to be that class for
        // this cast to hold.
        return (VH) holder;
    }

    @Override
    public void onBindViewHolder(final VH holder, final T viewType) {
        // Visibility is set in both branches so a recycled holder never keeps text from an earlier
        // header. getText keeps any styling in the resource.
        if (viewType.getTitleResourceId() != HeaderDescriptionViewType.NONE_RESOURCE) {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(context.getText(viewType.getTitleResourceId()));
        } else {
            holder.headerText.setVisibility(View.GONE);
        }
        if (viewType.getDescriptionResourceId() != HeaderDescriptionViewType.NONE_RESOURCE) {
            holder.headerDescription.setVisibility(View.VISIBLE);
            holder.headerDescription.setText(context.getText(viewType.getDescriptionResourceId()));
        } else {
            holder.headerDescription.setVisibility(View.GONE);
        }
    }

    public class HeaderDescriptionViewHolder extends AnimateRecyclerViewHolder {
        public final View headerDescriptionContainerView;
        public final TextView headerText;
        public final TextView headerDescription;

        public HeaderDescriptionViewHolder(final ViewGroup parent, int layoutResId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
            this.headerDescriptionContainerView = itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.rl_header_description_container);
            this.headerText = (TextView) itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.header_text);
            this.headerDescription = (TextView) itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.description_text);
        }
    }
}
