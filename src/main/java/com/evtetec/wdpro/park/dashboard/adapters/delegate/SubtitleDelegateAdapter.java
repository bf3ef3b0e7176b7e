/*
 * Shows a subtitle row in the dashboard list. On bind it sets the row's text from the SubtitleItem
 * and asks the item's own navigation entry provider for a target. When a target exists, a tap
 * passes it to the RecyclerViewClickListener attached to the row. When there is none, the click
 * handler is removed, so the row is not clickable.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.SubtitleItem;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewClickListener;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewUtil;

import javax.inject.Inject;

public final class SubtitleDelegateAdapter implements DelegateAdapter {

    @Inject
    public SubtitleDelegateAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType model) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SubtitleItem item = (SubtitleItem) model;

        // The casts above assume only SubtitleItem rows reach this adapter; other types throw
        // ClassCastException.
        viewHolder.description.setText(item.text);

        // The item is passed back to its own provider, so the provider decides per item whether
        // the row leads anywhere.
        final NavigationEntry navigationEntry = item.recyclerViewNavigationEntryProvider.getNavigationEntry(item);
        if (navigationEntry != null) {
            final RecyclerViewClickListener listener = RecyclerViewUtil
                    .extractRecyclerViewClickListener(viewHolder.itemView);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(navigationEntry);
                }
            });
        } else {
            // Clearing the listener matters because holders are recycled; without it a row bound
            // earlier with a target would keep opening that old entry.
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The inflated layout's root view is itself the TextView, so no lookup by id is needed.
         */
        final TextView description;

        public ViewHolder(final ViewGroup container) {
            super(LayoutInflater.from(container.getContext()).inflate(R.layout.dashboard_subtitle_section, container, false));
            description = (TextView) itemView;
        }
    }
}
