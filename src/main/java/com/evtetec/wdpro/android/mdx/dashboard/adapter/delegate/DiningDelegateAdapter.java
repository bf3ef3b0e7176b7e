/*
 * Binds a dining reservation card on the dashboard list. onCreateViewHolder inflates a swipeable
 * card holder, and onBindViewHolder unpacks the ItineraryDashboardItem into a DiningItem and fills
 * the header, title, location, land, image and a rebuilt list of label and value rows. The bound
 * item is kept on the holder so that later taps can build a reservation-details intent from it. A
 * swipe opens the plans landing screen, and both gestures report the same analytics model. The
 * adapter's context and Time are shared by every holder it creates.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewHolder;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.SwipeableDashboardViewHolder;
import com.evtetec.wdpro.android.mdx.dashboard.comons.DashboardAnalyticConstants;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.android.mdx.dashboard.model.ItineraryDashboardItem;
import com.evtetec.wdpro.dine.activity.DineReservationActivity;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;

public final class DiningDelegateAdapter implements DelegateAdapter {

    /**
     * Outer context used both for today-or-tomorrow date text and for the intents the inner
     * holders build.
     */
    final Context context;
    private final Time time;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType viewType) {

        // The caller must pair this adapter with holders it created and with
        // ItineraryDashboardItem entries wrapping a DiningItem; any other type fails here with
        // ClassCastException.
        final DiningCardViewHolder diningViewHolder = (DiningCardViewHolder) holder;
        final ItineraryDashboardItem itineraryDashboardItem = (ItineraryDashboardItem) viewType;
        final DiningItem diningReservationItem = (DiningItem) itineraryDashboardItem.itineraryItem;
        // The loader is shown only while the dashboard item flags it, and is hidden again on each
        // rebind.
        diningViewHolder.loader.setVisibility(itineraryDashboardItem.displayingLoader ? View.VISIBLE : View.GONE);
        diningViewHolder.headerName.setText(R.string.dashboard_card_dining_reservation);
        diningViewHolder.title.setText(diningReservationItem.getFacilityName());
        diningViewHolder.parkName.setText(diningReservationItem.getLocation());
        diningViewHolder.setRoundedImage(diningViewHolder.imageView,
                diningReservationItem.getFacilityAvatarUrl());

        // An empty or null land hides the row, so a recycled holder does not keep the previous
        // card's land.
        if (TextUtils.isEmpty(diningReservationItem.getLand())) {
            diningViewHolder.landName.setVisibility(View.GONE);
        } else {
            diningViewHolder.landName.setVisibility(View.VISIBLE);
            diningViewHolder.landName.setText(diningReservationItem.getLand());
        }

        final Resources res = diningViewHolder.itemView.getResources();
        // Holders are recycled, so old attribute rows are cleared before this bind adds its own;
        // without this, rows would pile up on each rebind.
        diningViewHolder.attributesContainer.removeAllViews();
        // With no start time, both the date row and the time row are skipped, and only the
        // meal-period row is added.
        if (diningReservationItem.getStartDateTime() != null) {
            final SimpleDateFormat dateFormat = time.createFormatter("MMMM d");
            diningViewHolder.addAttribute(res.getString(R.string.dashboard_card_date),
                    StringUtility.getTodayOrTomorrowDate(diningReservationItem.getStartDateTime(), dateFormat, context, time));
            diningViewHolder.addAttribute(res.getString(R.string.reservation_at),
                    time.createFormatter("hh:mm a").format(diningReservationItem.getStartDateTime()));
        }
        // A null guest list counts as zero guests, so the party row still appears; for three
        // guests, 3 is passed as the format argument of the party-of string.
        int guestCount = 0;
        if (diningReservationItem.getGuests() != null) {
            guestCount = diningReservationItem.getGuests().size();
        }
        diningViewHolder.addAttribute(
                res.getString(R.string.dashboard_card_meal_period_for, diningReservationItem.getMealPeriod()),
                res.getString(R.string.dashboard_card_party_of, guestCount));
        // Stored before the click listener is set, because the navigation entry reads this field
        // when tapped.
        diningViewHolder.diningReservationItem = diningReservationItem;
        diningViewHolder.handleClickListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {

        return new DiningCardViewHolder(parent);
    }

    public DiningDelegateAdapter(final Context context, final Time time) {
        this.context = context; this.time = time;
    }

    /**
     * Card holder whose inner-class access to the adapter gives it the outer context for
     * navigation.
     */
    public final class DiningCardViewHolder extends SwipeableDashboardViewHolder {

        final TextView headerName;
        final ImageView imageView;
        final TextView title;
        final TextView parkName;
        final TextView landName;
        final ViewGroup attributesContainer;
        final Loader loader;
        /**
         * Written on every bind; it is null until the first bind, so navigation depends on the
         * holder having been bound.
         */
        DiningItem diningReservationItem;

        public DiningCardViewHolder(final ViewGroup parent) {
            super(parent);
            headerName = (TextView) cardViewHolder.findViewById(R.id.header_text);
            imageView = (ImageView) cardViewHolder.findViewById(R.id.circle_icon);
            title = (TextView) cardViewHolder.findViewById(R.id.title_text);
            parkName = (TextView) cardViewHolder.findViewById(R.id.location_text);
            landName = (TextView) cardViewHolder.findViewById(R.id.land_text);
            // Container that addAttribute fills and onBindViewHolder empties.
            attributesContainer = (ViewGroup) cardViewHolder.findViewById(R.id.card_items_container);
            loader = (Loader) cardViewHolder.findViewById(R.id.loader);
            DashboardViewHolder.hackLoader(loader);
        }

        @Override
        public int getViewHolderLayoutId() {
            return R.layout.item_dashboard_dining_card;
        }

        /**
         * Each call appends one row at the end of the container, so rows show in the order they
         * are added.
         */
        void addAttribute(final String label, final String value) {
            attributesContainer.addView(createCardExtraItem(label, value));
        }

        @Override
        public NavigationEntry getNavigationEntry() {
            // The tap opens the details of the reservation stored at the last bind, sliding up.
            final Intent intent = DineReservationActivity.createIntentForReservationDetails(DiningDelegateAdapter.this.context, diningReservationItem);
            return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
        }

        @Override
        public NavigationEntry getSwipeNavigationEntry() {

            // A swipe always leads to the plans landing screen, whatever reservation is shown.
            final Intent intent = MyPlansLandingActivity.createIntent(DiningDelegateAdapter.this.context);
            return (new IntentNavigationEntry.Builder(intent).withAnimations(new SnowballNextFlowAnimation())).build();
        }

        @Override
        public AnalyticsTrackModel getAnalyticsTrackModel() {
            // The same model, with the action UpNextCardTap and one list entry, is built on each
            // call.
            return AnalyticsTrackModel.create(DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("S.list1", "myplans"))
                    .withAction("UpNextCardTap")
                    .build();
        }

    }
}
