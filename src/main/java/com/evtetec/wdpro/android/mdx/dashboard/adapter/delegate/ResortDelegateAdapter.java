/*
 * Binds a resort reservation card in a dashboard RecyclerView. The adapter creates a
 * ResortViewHolder, and each bind casts the generic item to an ItineraryDashboardItem whose
 * itineraryItem is a ResortItem, then fills in the header, name, date range, area and loader
 * state. The holder keeps the bound ResortItem. When a tap is handled, getNavigationEntry builds a
 * details intent for that reservation's id with a sliding-up animation, and getAnalyticsTrackModel
 * reports a hotel-card tap in the "myplans" list. The Context passed to the constructor is shared
 * with the inner holder, which uses it to build that intent.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewHolder;
import com.evtetec.wdpro.android.mdx.dashboard.comons.DashboardAnalyticConstants;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.android.mdx.dashboard.model.ItineraryDashboardItem;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.resort.ui.activities.ResortReservationDetailsActivity;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;

public final class ResortDelegateAdapter implements DelegateAdapter {
    /**
     * Supplies the formatter for the schedule line; a new formatter is asked for on every bind.
     */
    private final Time time;
    /**
     * Package-visible so the inner ResortViewHolder can pass it to the reservation details intent.
     */
    final Context context;

    public ResortDelegateAdapter(Context context, Time time) {
        this.time = time;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ResortViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // These casts assume this delegate only receives ItineraryDashboardItems whose
        // itineraryItem is a ResortItem; any other item throws ClassCastException here.
        ResortViewHolder viewHolder = (ResortViewHolder) holder;
        ItineraryDashboardItem itineraryDashboardItem = (ItineraryDashboardItem) item;
        ResortItem resortItem = (ResortItem) itineraryDashboardItem.itineraryItem;
        // Visibility is set on both branches because holders are recycled, so a loader state from
        // an earlier item is always overwritten.
        viewHolder.loader.setVisibility(itineraryDashboardItem.displayingLoader ? View.VISIBLE : View.GONE);
        viewHolder.headerName.setText(R.string.dashboard_resort_title);
        viewHolder.title.setText(resortItem.getName());
        // The "MMM d" pattern gives a short month and a day without padding, for example "Mar 5".
        SimpleDateFormat mmmDFormatter = time.createFormatter("MMM d");

        // Both dates are required; if either is null the whole schedule row is hidden instead of
        // showing half a range. Example: a start of Mar 5 and an end of Mar 9 produce "Mar 5 - Mar
        // 9".
        if(resortItem.getStartDateTime() != null && resortItem.getEndDateTime() != null) {
            viewHolder.schedule.setVisibility(View.VISIBLE);
            viewHolder.schedule.setText(String.format("%s - %s",
                mmmDFormatter.format(resortItem.getStartDateTime()),
                mmmDFormatter.format(resortItem.getEndDateTime())));
        }else{
            viewHolder.schedule.setVisibility(View.GONE);
        }

        viewHolder.resortArea.setText(resortItem.getResortArea());

        // Assigned before handleClickListener and before any tap, because getNavigationEntry reads
        // this item's id; a recycled holder would otherwise point at the previous reservation.
        viewHolder.resortReservationItem = resortItem;
        viewHolder.handleClickListener();
    }

    public final class ResortViewHolder extends DashboardViewHolder {
        TextView headerName;
        TextView title;
        TextView schedule;
        TextView resortArea;
        Loader loader;
        ResortItem resortReservationItem;

        public ResortViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_resort, parent, false));

            headerName = (TextView) itemView.findViewById(R.id.txt_resort_header_name);
            title = (TextView) itemView.findViewById(R.id.txt_resort_title);
            schedule = (TextView) itemView.findViewById(R.id.txt_resort_description);
            resortArea = (TextView) itemView.findViewById(R.id.txt_resort_subtitle);
            loader = (Loader) itemView.findViewById(R.id.loader);

            DashboardViewHolder.hackLoader(loader);

        }

        @Override
        public NavigationEntry getNavigationEntry() {
            // Uses the adapter's Context rather than the itemView's Context to create the details
            // intent.
            Intent intent = ResortReservationDetailsActivity.createIntentForReservation(context,
                    resortReservationItem.getId());
            return new IntentNavigationEntry.Builder(intent)
                    .withAnimations(new SlidingUpAnimation())
                    .build();
        }

        @Override
        public AnalyticsTrackModel getAnalyticsTrackModel() {
            return AnalyticsTrackModel.create(
                    DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry(DashboardAnalyticConstants.LIST_NAME, DashboardAnalyticConstants.TRACK_ACTION_LIST_MY_PLANS))
                    .withAction(DashboardAnalyticConstants.TRACK_CTA_HOTEL_CARD).build();
        }
    }
}
