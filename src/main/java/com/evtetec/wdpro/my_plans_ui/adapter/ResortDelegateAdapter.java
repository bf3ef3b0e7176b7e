/*
 * Renders resort reservation items as RecyclerView rows for a delegating adapter, and hosts an
 * online check-in widget that the configuration supplies. The singleton adapter keeps one date
 * formatter built from the injected Time. Binding fills the header, name, area and date range,
 * then builds two click listeners and passes them to getOlciWidget; the returned view replaces
 * whatever the container held. The configuration also gives the check-in navigation target and
 * records analytics when either listener fires.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.model.UIResortItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewClickListener;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewUtil;

import java.text.SimpleDateFormat;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Delegate adapter for Resort itinerary items.
 */
@Singleton
public final class ResortDelegateAdapter implements DelegateAdapter {

    /**
     * Action names passed to trackOlciCtaAnalytics with the fixed category MyPlans: the check-in
     * listener sends this one, the details listener the next.
     */
    public static final String START_CHECK_IN_ACTION = "StartCheckIn";
    public static final String SHOW_ROOM_DETAILS_ACTION = "ShowRoomDetails";

    /**
     * SimpleDateFormat pattern: abbreviated month, unpadded day, a comma, then the four-digit
     * year.
     */
    private static final String RESERVATION_DATE_FORMAT = "MMM d, yyyy";

    /**
     * ViewHolder used by {@link ResortDelegateAdapter} to display a Resort Reservation Item
     */
    public final class ResortViewHolder extends RecyclerView.ViewHolder {

        protected ImageView resortHeaderIcon;
        protected TextView resortHeaderName;
        protected TextView resortName;
        protected TextView resortArea;
        protected TextView resortSchedule;
        /**
         * Emptied and refilled with the configuration's widget on every bind.
         */
        private final LinearLayout eServicesOlciCardContainer;

        public ResortViewHolder(ViewGroup parent) {
            // Inflated detached from the parent; the RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_resort, parent, false));

            resortHeaderIcon = (ImageView) itemView.findViewById(R.id.iv_resort_header_icon);
            resortHeaderName = (TextView) itemView.findViewById(R.id.tv_resort_header_type);
            resortName = (TextView) itemView.findViewById(R.id.tv_resort_name);
            resortArea = (TextView) itemView.findViewById(R.id.tv_resort_area);
            resortSchedule = (TextView) itemView.findViewById(R.id.tv_resort_schedule);

            eServicesOlciCardContainer = (LinearLayout) itemView.findViewById(R.id.olci_status_container);
        }
    }

    /**
     * Built once in the constructor and shared by every bind, since the adapter is a singleton.
     */
    private final SimpleDateFormat dateFormatter;
    /**
     * Source of the check-in widget, its navigation entry and both analytics calls.
     */
    final ResortDelegateAdapterConfiguration resortDelegateAdapterConfiguration;

    @Inject
    public ResortDelegateAdapter(Time time,
            ResortDelegateAdapterConfiguration resortDelegateAdapterConfiguration) {
        this.resortDelegateAdapterConfiguration = resortDelegateAdapterConfiguration;
        // Only the formatter is kept; Time itself is not stored.
        this.dateFormatter = time.createFormatter(RESERVATION_DATE_FORMAT);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType itineraryItem) {
        final ResortViewHolder resortViewHolder = ((ResortViewHolder) holder);
        final UIResortItem uiResortItem = (UIResortItem) itineraryItem;
        Context context = resortViewHolder.itemView.getContext();

        // Item's icon, header type
        resortViewHolder.resortHeaderIcon.setBackgroundResource(R.drawable.ic_places_resorts);
        resortViewHolder.resortHeaderName.setText(R.string.resort_item_header);

        // Item's name, resortArea and resortSchedule
        resortViewHolder.resortName.setText(uiResortItem.name);
        resortViewHolder.resortArea.setText(uiResortItem.resortArea);

        // resort_schedule_times receives the start and end dates as its two format arguments, both
        // formatted with RESERVATION_DATE_FORMAT.
        String resortReservedDates = context.getString(R.string.resort_schedule_times,
                dateFormatter.format(uiResortItem.startDate),
                dateFormatter.format(uiResortItem.endDate));

        resortViewHolder.resortSchedule.setText(resortReservedDates);

        // The wrapped itinerary item is cast unchecked; anything other than a ResortItem throws a
        // ClassCastException at bind.
        final ResortItem resortItem = (ResortItem) uiResortItem.itineraryItem;

        final View.OnClickListener detailsListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The widget's details action is forwarded to the whole card's click, so it
                // behaves like tapping the row, and the details action is then tracked.
                resortViewHolder.itemView.callOnClick();
                resortDelegateAdapterConfiguration.trackOlciCtaAnalytics(resortItem, "MyPlans",
                        SHOW_ROOM_DETAILS_ACTION);
            }
        };

        // Looked up once per bind from the row view and captured by the check-in listener below.
        final RecyclerViewClickListener listener = RecyclerViewUtil.extractRecyclerViewClickListener(
                resortViewHolder.itemView);

        final View.OnClickListener ctaClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation entry is requested at click time, not at bind time, so it
                // reflects what the configuration returns when the row is tapped.
                NavigationEntry olciNavigationEntry = resortDelegateAdapterConfiguration
                        .getCheckInNavigationEntry(uiResortItem);
                // Navigation is dispatched before the check-in action is tracked.
                listener.onItemClicked(olciNavigationEntry);
                resortDelegateAdapterConfiguration.trackOlciCtaAnalytics(resortItem, "MyPlans",
                        START_CHECK_IN_ACTION);
            }
        };

        final View olciCardView = resortDelegateAdapterConfiguration.getOlciWidget(resortItem, detailsListener,
                ctaClickListener);

        // Clearing first keeps exactly one widget view in the container after each bind.
        resortViewHolder.eServicesOlciCardContainer.removeAllViews();
        resortViewHolder.eServicesOlciCardContainer.addView(olciCardView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new ResortViewHolder(parent);
    }

    /**
     * Supplied through injection; getOlciWidget is called during bind, and the other two methods
     * only from the listeners built there.
     */
    public interface ResortDelegateAdapterConfiguration {

        /**
         * Tracks the OLCI CTA
         */
        void trackOlciCtaAnalytics(ResortItem resortItem, String category, String action);

        /**
         * Gets the {@link View} which will contain the OLCI information.
         */
        View getOlciWidget(ResortItem resortItem, View.OnClickListener detailsListener,
                View.OnClickListener ctaClickListener);

        /**
         * Returns {@link NavigationEntry} to navigate to when the CTA is clicked.
         */
        NavigationEntry getCheckInNavigationEntry(UIResortItem resortItem);
    }
}
