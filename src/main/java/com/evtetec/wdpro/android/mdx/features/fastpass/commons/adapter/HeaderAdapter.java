/*
 * Draws a single-line text header from a HeaderViewType that carries the text and its content
 * description. The layout is inflated from one module's resources and the text view is looked up
 * by an ID from another. Each bind also stores that holder's text view in the public headerText
 * field.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.apcommerce.R;

public final class HeaderAdapter<T extends HeaderAdapter.HeaderViewType> implements ViewTypeDelegateAdapter {

    public static final int VIEW_TYPE = 10006;

    /**
     * Replaced on every bind, so it points to the text view of the header bound most recently, or
     * null before the first bind.
     */
    public TextView headerText;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new HeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType viewType) {
        HeaderViewHolder dateHeader = (HeaderViewHolder) holder;
        HeaderViewType headerViewType = (HeaderViewType) viewType;
        dateHeader.headerText.setText(headerViewType.text);
        // Lets screen readers say a different phrase from the visible text.
        dateHeader.headerText.setContentDescription(headerViewType.headerContentDescription);
        headerText = dateHeader.headerText;
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        protected final TextView headerText;

        public HeaderViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(com.evtetec.wdpro.my_plans_ui.R.layout.fp_header_view_item, parent, false));
            this.headerText = (TextView) itemView.findViewById(R.id.header_text);
        }
    }

    public final static class HeaderViewType implements ViewType {

        /**
         * Plain strings rather than resource IDs, so the caller resolves any localization.
         */
        protected final String text;
        protected final String headerContentDescription;

        public HeaderViewType(final String text, final String headerContentDescription) {
            this.text = text;
            this.headerContentDescription = headerContentDescription;
        }

        @Override
        public int getViewType() {
            return HeaderAdapter.VIEW_TYPE;
        }
    }
}
