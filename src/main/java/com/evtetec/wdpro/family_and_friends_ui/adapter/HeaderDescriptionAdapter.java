/*
 * Binds header rows that show an optional title and an optional description, both given as
 * resource ids by a HeaderDescriptionViewType. Each text view is hidden when its id equals
 * NONE_RESOURCE (-1) and otherwise filled from the resource. The layout defaults to
 * item_header_description and can be replaced through the second constructor.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

public final class HeaderDescriptionAdapter<VH extends HeaderDescriptionAdapter.HeaderDescriptionViewHolder, T extends HeaderDescriptionViewType> implements DelegateAdapter<VH, T> {

    private final int layoutId;

    private final Context context;

    /**
     * Uses the default header layout.
     */
    public HeaderDescriptionAdapter(final Context context) {
        this.context = context;
        layoutId = R.layout.item_header_description;
    }

    /**
     * The custom layout must contain views with the ids header_text and description_text, or
     * findViewById returns null and binding fails.
     */
    public HeaderDescriptionAdapter(final Context context, final int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public void onBindViewHolder(final VH holder, final T viewType) {
        // A title id of NONE_RESOURCE hides the title view, so a recycled holder does not keep an
        // earlier title.
        if (viewType.getTitleResourceId() != HeaderDescriptionViewType.NONE_RESOURCE) {
            ContentDescriptionBuilder headerDescriptionBuilder = new ContentDescriptionBuilder(context);
            headerDescriptionBuilder.append(viewType.getTitleResourceId());
            holder.headerText.setVisibility(View.VISIBLE);
            // getText is used instead of getString so that styled text in the resource is kept.
            holder.headerText.setText(context.getText(viewType.getTitleResourceId()));
            // The title's content description is built from the same resource through
            // ContentDescriptionBuilder and read from its builder field.
            holder.headerText.setContentDescription(headerDescriptionBuilder.builder.toString());
        } else {
            holder.headerText.setVisibility(View.GONE);
        }
        // The description view has no content description of its own; it is shown or hidden by the
        // same NONE_RESOURCE rule.
        if (viewType.getDescriptionResourceId() != HeaderDescriptionViewType.NONE_RESOURCE) {
            holder.headerDescription.setVisibility(View.VISIBLE);
            holder.headerDescription.setText(context.getText(viewType.getDescriptionResourceId()));
        } else {
            holder.headerDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent) {
        // The cast is unchecked; the holder built is always a HeaderDescriptionViewHolder.
        return (VH) new HeaderDescriptionViewHolder(parent, layoutId);
    }

    public final class HeaderDescriptionViewHolder extends RecyclerView.ViewHolder {

        public final View headerDescriptionContainerView;
        public final TextView headerText;
        public final TextView headerDescription;

        public HeaderDescriptionViewHolder(final ViewGroup parent, final int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            headerDescriptionContainerView = itemView.findViewById(R.id.header_description_container);
            headerText = (TextView) itemView.findViewById(R.id.header_text);
            headerDescription = (TextView) itemView.findViewById(R.id.description_text);
        }
    }
}
