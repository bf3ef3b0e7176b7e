/*
 * Creates the dashboard footer holder, which has two links. The holder finds the hosting
 * DashboardItemsListener from its view's context, unwrapping one ContextWrapper layer if needed.
 * Each link click first sends an analytics event through the listener, then hands the listener an
 * entry that opens the help center or the privacy-and-legal screen. Binding does nothing, so all
 * behavior is set up once when the holder is created.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.helpandsupport.HelpCenterActivity;
import com.evtetec.wdpro.android.mdx.activities.helpandsupport.PrivacyAndLegalActivity;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardItemsListener;
import com.evtetec.wdpro.android.mdx.dashboard.comons.DashboardAnalyticConstants;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.google.common.base.Preconditions;

public final class FooterDelegateAdapter implements DelegateAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new FooterViewHolder(parent);
    }

    /**
     * The footer holds no per-item data, so rebinding leaves the views and listeners set at
     * creation.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType viewType) {

    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(final ViewGroup parent) {
            // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_footer, parent, false));

            Context context = itemView.getContext();

            //Unwrap the base context when the item view context is a wrapper.
            if (!(context instanceof DashboardItemsListener) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }

            // Throws IllegalArgumentException at creation time if no DashboardItemsListener was
            // found, before any listener is set.
            Preconditions.checkArgument(context instanceof DashboardItemsListener,
                    "The Activity should implement DashboardItemsListener");
            final DashboardItemsListener dashboardItemsListener = (DashboardItemsListener) context;

            // The link ids come from a different R class than the layout, so the layout must
            // contain views with those ids or this call throws NullPointerException.
            itemView.findViewById(com.evtetec.wdpro.dine.ui.R.id.link_about).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Analytics is sent before the listener gets the entry, so the event is
                    // recorded even if navigation fails.
                    dashboardItemsListener.fireAnalyticsTrack(AnalyticsTrackModel.create(DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY)
                            .withAction("About")
                            .build());
                    final Intent helpIntent = new Intent(itemView.getContext(), HelpCenterActivity.class);
                    final NavigationEntry navigationEntry = new IntentNavigationEntry.Builder(helpIntent)
                            .withAnimations(new SnowballNextFlowAnimation())
                            .build();
                    // The listener, not this holder, runs the navigation.
                    dashboardItemsListener.onItemClicked(navigationEntry);
                }
            });

            itemView.findViewById(com.evtetec.wdpro.dine.ui.R.id.link_privacy_legal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Same order as the about link: the analytics event first, then the navigation
                    // entry.
                    dashboardItemsListener.fireAnalyticsTrack(AnalyticsTrackModel.create(DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY)
                            .withAction("PrivacyAndLegal")
                            .build());
                    final Intent privacyAndLegalIntent = new Intent(itemView.getContext(), PrivacyAndLegalActivity.class);
                    final NavigationEntry navigationEntry = new IntentNavigationEntry.Builder(privacyAndLegalIntent)
                            .withAnimations(new SnowballNextFlowAnimation())
                            .build();
                    dashboardItemsListener.onItemClicked(navigationEntry);
                }
            });
        }
    }
}
