/*
 * Binds a dashboard subtitle row. Each SubtitleItem supplies its own text, and the holder keeps
 * the item so that a tap navigates to that item's targetIntent with a next-flow animation and
 * reports that item's own analytics model. Unlike the resort card, the navigation target and
 * analytics data come entirely from the bound item, not from this class.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewHolder;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.android.mdx.dashboard.model.SubtitleItem;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;

public final class SubtitleDelegateAdapter implements DelegateAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SubtitleItem subtitleItem = (SubtitleItem) item;
        viewHolder.txtDescription.setText(subtitleItem.text);
        // Stored before handleClickListener so that the navigation and analytics getters read the
        // item shown now, not one left from an earlier bind of this recycled holder.
        viewHolder.subtitleItem = subtitleItem;
        viewHolder.handleClickListener();
    }

    public final class ViewHolder extends DashboardViewHolder {
        final TextView txtDescription;
        SubtitleItem subtitleItem;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_title_recyclerview, parent, false));
            // The inflated layout's root is itself the TextView, so itemView is cast directly and
            // findViewById is not needed.
            txtDescription = (TextView) itemView;
        }

        @Override
        public NavigationEntry getNavigationEntry() {
            return new IntentNavigationEntry.Builder(subtitleItem.targetIntent)
                    .withAnimations(new SnowballNextFlowAnimation()).build();
        }

        @Override
        public AnalyticsTrackModel getAnalyticsTrackModel() {
            return subtitleItem.analyticsTrackModel;
        }
    }
}
