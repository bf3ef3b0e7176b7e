/*
 * Shows a single text row for an empty list. EmptyListViewType carries the message and reports
 * VIEW_TYPE. The adapter inflates fp_empty_list and copies that message into its text view on each
 * bind.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.FadeOut;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.my_plans_ui.R;

public final class EmptyListDelegateAdapter implements ViewTypeDelegateAdapter {

    /**
     * This view-type id is distinct from LoadingAdapter's 10005, so the two delegates' rows can be
     * told apart.
     */
    public static final int VIEW_TYPE = 10007;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ViewType viewType) {
        // These casts assume the delegate only receives holders it created and items of
        // EmptyListViewType. Anything else throws ClassCastException.
        EmptyListViewHolder vh = (EmptyListViewHolder) viewHolder;
        EmptyListViewType ht = (EmptyListViewType) viewType;
        vh.text.setText(ht.text);
        vh.animate = true;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EmptyListViewHolder(parent);
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter.
     */
    public final class EmptyListViewHolder extends AnimateRecyclerViewHolder {

        private final TextView text;

        public EmptyListViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_empty_list, parent, false));

            // The message goes into the view with id fp_header_item inside fp_empty_list.
            text = (TextView) itemView.findViewById(R.id.fp_header_item);

        }
    }

    public static final class EmptyListViewType implements FadeOut {

        final String text;

        public EmptyListViewType(String text) {
            this.text = text;
        }

        @Override
        public final int getViewType() {
            return VIEW_TYPE;
        }
    }
}
