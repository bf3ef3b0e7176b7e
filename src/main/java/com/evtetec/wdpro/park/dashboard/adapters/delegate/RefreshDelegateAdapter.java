/*
 * Turns a RefreshItem into a row that shows either a loader or a refresh button, along with the
 * time of the last refresh. The item itself carries the state. Binding reads isDisplayingLoader
 * and lastRefreshTime, and a tap writes both back before starting the item's command, so a later
 * bind of the same item still shows the loader. Nothing here sets isDisplayingLoader back to
 * false.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.RefreshItem;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewUtil;

import java.util.Date;

import javax.inject.Inject;

/**
 * Binds the refresh row of a section: a tap shows the loader, tracks the item's analytics model and
 * runs the item's command for its section; the row tells when the section was last refreshed.
 */
public final class RefreshDelegateAdapter implements DelegateAdapter<RefreshDelegateAdapter.ViewHolder, RefreshItem> {

    /**
     * Used only to read the last-refresh string resource.
     */
    private final Context context;
    /**
     * Formats the refresh time with the pattern "h:mm a", which gives for example "3:05 PM".
     */
    private final Time time;

    @Inject
    public RefreshDelegateAdapter(final Context context, final Time time) {
        this.context = context;
        this.time = time;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final RefreshItem item) {
        // The loader and the button take opposite visibilities, so exactly one of them is shown at
        // a time.
        holder.loader.setVisibility(item.isDisplayingLoader ? View.VISIBLE : View.GONE);
        holder.refreshButton.setVisibility(item.isDisplayingLoader ? View.GONE : View.VISIBLE);
        // A time of 0 or less means the section was never refreshed, so the label is blanked;
        // setting "" also clears text left behind by a recycled holder.
        if (item.lastRefreshTime > 0) {
            holder.lastUpdate.setText(context.getString(R.string.dashboard_last_refresh,
                    time.formatDate(new Date(item.lastRefreshTime), "h:mm a")));
        } else {
            holder.lastUpdate.setText("");
        }
        // The listener is replaced on every bind and captures this item and this holder, so a tap
        // always acts on the item currently bound.
        holder.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores further taps while a refresh is already running, so the command is not
                // started twice.
                if (item.isDisplayingLoader) {
                    return;
                }
                item.isDisplayingLoader = true;
                // The timestamp is taken at tap time, not when the data arrives, so the label
                // shows when the refresh started.
                item.lastRefreshTime = System.currentTimeMillis();
                // The views are updated directly because changing the item's fields does not
                // rebind the row.
                holder.loader.setVisibility(View.VISIBLE);
                holder.refreshButton.setVisibility(View.GONE);
                if (item.analyticsModel != null) {
                    // Analytics are sent only when the item has a model; they go to the
                    // RecyclerView click listener found from the row's view.
                    RecyclerViewUtil.extractRecyclerViewClickListener(holder.itemView)
                            .onAnalyticsModelFired(item.analyticsModel);
                }
                // The command runs last, after the item's state and the views already show the
                // loader.
                item.refreshCommand.retrieveInfo(item.dashboardSectionConfiguration);
            }
        });
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        final TextView lastUpdate;
        final View refreshButton;
        final View loader;

        public ViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_refresh_section, parent, false));
            lastUpdate = (TextView) itemView.findViewById(R.id.refresh_last_update);
            refreshButton = itemView.findViewById(R.id.refresh_button);
            loader = itemView.findViewById(R.id.refresh_loader);
        }
    }
}
