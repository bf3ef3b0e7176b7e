/*
 * Binds the dashboard footer row: two text links, about and privacy/legal. Each link passes its
 * item's navigation entry to the RecyclerView click listener and then records a click event
 * through the injected DashboardLinkCategoryProvider. The view holder inflates the footer layout
 * and looks up both links once.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.AboutAndPrivacyItem;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewClickListener;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewUtil;

import javax.inject.Inject;

public final class AboutAndPrivacyDelegateAdapter implements DelegateAdapter<AboutAndPrivacyDelegateAdapter.AboutAndPrivacyViewHolder, AboutAndPrivacyItem> {

    final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    public final class AboutAndPrivacyViewHolder extends RecyclerView.ViewHolder {

        TextView privacyAndLegal;
        TextView about;

        public AboutAndPrivacyViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_footer, parent, false));
            this.privacyAndLegal = (TextView) itemView.findViewById(R.id.link_privacy_legal);
            this.about = (TextView) itemView.findViewById(R.id.link_about);
        }
    }

    @Override
    public void onBindViewHolder(AboutAndPrivacyViewHolder holder, final AboutAndPrivacyItem item) {

        // Looked up once at bind time and captured by both link handlers.
        final RecyclerViewClickListener recyclerViewClickListener = RecyclerViewUtil
                .extractRecyclerViewClickListener(holder.itemView);

        // When the entry is null, no listener is set in this bind, so the link keeps any listener
        // the recycled holder already had.
        if (item.aboutNavigationEntry != null) {
            holder.about.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation is sent first and the analytics event is recorded after it.
                    recyclerViewClickListener
                            .onItemClicked(item.aboutNavigationEntry);

                    // adding event
                    dashboardLinkCategoryProvider.setAboutClickEvent();
                }
            });
        }

        if (item.privacyLegalNavigationEntry != null) {
            holder.privacyAndLegal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerViewClickListener
                            .onItemClicked(item.privacyLegalNavigationEntry);

                    // adding event
                    dashboardLinkCategoryProvider.setPrivacySettingsClickEvent();
                }
            });
        }

    }

    @Override
    public AboutAndPrivacyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AboutAndPrivacyViewHolder(parent);
    }

    @Inject
    public AboutAndPrivacyDelegateAdapter(DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

}
