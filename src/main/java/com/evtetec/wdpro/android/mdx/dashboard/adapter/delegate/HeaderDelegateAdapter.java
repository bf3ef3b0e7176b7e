/*
 * Builds the dashboard header holder that shows the signed-in guest's name and a My Account link.
 * The name is read from the adapter's shared MdxSession when each holder is created, not when it
 * is bound. The holder finds the host DashboardItemsListener from the parent context, unwrapping
 * one ContextWrapper layer. A click on the link sends an analytics event, then passes the listener
 * an entry for the profile screen.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardItemsListener;
import com.evtetec.wdpro.android.mdx.dashboard.comons.DashboardAnalyticConstants;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.animation.SnowballNextFlowAnimation;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.ProfileTabViewActivity;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.R;
import com.google.common.base.Preconditions;

public final class HeaderDelegateAdapter implements DelegateAdapter {

    /**
     * Read by every holder this adapter creates, through the inner class's access to the outer
     * instance.
     */
    MdxSession session;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new HeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType viewType) {

    }

    public HeaderDelegateAdapter(final MdxSession session) {
        this.session = session;
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView guestName;
        final TextView myAccount;

        public HeaderViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_guest_header, parent, false));

            guestName = (TextView) itemView.findViewById(R.id.guest_name);
            myAccount = (TextView) itemView.findViewById(R.id.my_account);
            // The first and last names are joined with one space, so "Ann" and "Lee" become "Ann
            // Lee".
            guestName.setText(String.format("%s %s", session.getUserData().getFirstName(), session.getUserData().getLastName()));

            Context context = parent.getContext();

            //Unwrap the base context when the parent context is a wrapper.
            if (!(context instanceof DashboardItemsListener) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }

            // Throws IllegalArgumentException when the holder is created if the host does not
            // implement the listener.
            Preconditions.checkArgument(context instanceof DashboardItemsListener,
                    "The Activity should implement DashboardItemsListener");
            final DashboardItemsListener dashboardItemsListener = (DashboardItemsListener) context;

            myAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The analytics event is sent before navigation is handed off, matching the
                    // footer links.
                    dashboardItemsListener.fireAnalyticsTrack(AnalyticsTrackModel.create(DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY)
                            .withAction("MyAccount")
                            .build());
                    // Uses the parent's original context, not the unwrapped one, to build the
                    // intent.
                    final Intent intent = new Intent(parent.getContext(), ProfileTabViewActivity.class);
                    final NavigationEntry navigationEntry = new IntentNavigationEntry.Builder(intent)
                            .withAnimations(new SnowballNextFlowAnimation())
                            .build();
                    dashboardItemsListener.onItemClicked(navigationEntry);
                }
            });
        }
    }
}
