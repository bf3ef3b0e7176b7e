/*
 * Binds a fast-pass card on the dashboard list. onBindViewHolder unpacks the
 * ItineraryDashboardItem into a FastPassItem, reads its subtype as a FastPassType, and rebuilds
 * the label and value rows from the start time, end time, subtype and guest count. The item stays
 * on the holder: a tap opens the pass details using the first part of the item id, and a swipe
 * opens the plans landing screen. Analytics uses the same model for both card types in this
 * package.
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
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailActivity;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassType;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;

public final class FastPassDelegateAdapter implements DelegateAdapter {

    /**
     * Outer context used for date text and for the detail and landing intents the inner holders
     * build.
     */
    final Context context;
    private final Time time;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType itineraryItem) {

        // The caller must pass holders made by this adapter and items wrapping a FastPassItem, or
        // the casts throw ClassCastException.
        final FastPassViewHolder fastPassViewHolder = (FastPassViewHolder) holder;
        final ItineraryDashboardItem itineraryDashboardItem = (ItineraryDashboardItem) itineraryItem;
        final FastPassItem fastPassItem = (FastPassItem) itineraryDashboardItem.itineraryItem;
        fastPassViewHolder.loader.setVisibility(
                itineraryDashboardItem.displayingLoader ? View.VISIBLE : View.GONE);
        fastPassViewHolder.headerName.setText(R.string.dashboard_card_fast_pass);
        fastPassViewHolder.title.setText(fastPassItem.getFacilityName());
        fastPassViewHolder.parkName.setText(fastPassItem.getLocation());
        fastPassViewHolder.setRoundedImage(fastPassViewHolder.imageView, fastPassItem.getFacilityAvatarUrl());

        if (TextUtils.isEmpty(fastPassItem.getLand())) {
            fastPassViewHolder.landName.setVisibility(View.GONE);
        } else {
            fastPassViewHolder.landName.setVisibility(View.VISIBLE);
            fastPassViewHolder.landName.setText(fastPassItem.getLand());
        }
        // Enum valueOf throws IllegalArgumentException for a subtype that names no FastPassType
        // constant, and NullPointerException for a null one, so the bind stops there.
        final FastPassType type = FastPassType.valueOf(fastPassItem.getSubType());
        // The DAS title shows only for the DAS subtype and is hidden again when a recycled holder
        // shows another type.
        fastPassViewHolder.dasTitle.setVisibility(type == FastPassType.DAS ? View.VISIBLE : View.GONE);
        final Resources res = fastPassViewHolder.itemView.getResources();
        // One time formatter is shared by the arrive-between row and the arrive-at row.
        final SimpleDateFormat formatter = time.createFormatter("hh:mm a");
        // Clears rows from an earlier bind, since holders are recycled.
        fastPassViewHolder.attributesContainer.removeAllViews();
        if (fastPassItem.getStartDateTime() != null) {
            final SimpleDateFormat dateFormat = time.createFormatter("MMMM d");
            fastPassViewHolder.addAttribute(res.getString(R.string.dashboard_card_date),
                    StringUtility.getTodayOrTomorrowDate(fastPassItem.getStartDateTime(), dateFormat, context, time));
        }
        // The arrive-between window needs both ends; with only a start time, the date row still
        // appears but this row does not.
        if (fastPassItem.getStartDateTime() != null && fastPassItem.getEndDateTime() != null) {
            fastPassViewHolder.addAttribute(res.getString(R.string.dashboard_card_arrive_between), String.format("%s - %s",
                    formatter.format(fastPassItem.getStartDateTime()), formatter.format(fastPassItem.getEndDateTime())));
        }
        // A DAS pass with start and end times gets four rows: the date, the arrive-between row,
        // this arrive-at row and the party row.
        if (type == FastPassType.DAS && fastPassItem.getStartDateTime() != null) {
            fastPassViewHolder.addAttribute(res.getString(R.string.user_plan_arrive_at), formatter.format(fastPassItem.getStartDateTime()));
        }

        // A null guest list counts as zero, so the party row is always added last.
        int fastPassGuestCount = 0;
        if (fastPassItem.getGuests() != null) {
            fastPassGuestCount = fastPassItem.getGuests().size();
        }
        fastPassViewHolder.addAttribute(res.getString(R.string.dashboard_card_for), res.getString(R.string.dashboard_card_party_of, fastPassGuestCount));
        // Stored before the listener is set, because both navigation methods read it.
        fastPassViewHolder.fastPassItem = fastPassItem;
        fastPassViewHolder.handleClickListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {

        return new FastPassViewHolder(parent);
    }

    public FastPassDelegateAdapter(final Context context, final Time time) {
        this.context = context; this.time = time;
    }

    /**
     * Card holder that reaches the outer adapter for its context and keeps the last bound pass.
     */
    public final class FastPassViewHolder extends SwipeableDashboardViewHolder {

        final TextView headerName;
        final ImageView imageView;
        final TextView title;
        final TextView parkName;
        final TextView landName;
        final TextView dasTitle;
        final ViewGroup attributesContainer;
        final Loader loader;
        /**
         * Null until the first bind; getNavigationEntry reads it directly.
         */
        FastPassItem fastPassItem;

        public FastPassViewHolder(final ViewGroup parent) {
            super(parent);
            headerName = (TextView) cardViewHolder.findViewById(R.id.header_text);
            imageView = (ImageView) cardViewHolder.findViewById(R.id.circle_icon);
            title = (TextView) cardViewHolder.findViewById(R.id.title_text);
            parkName = (TextView) cardViewHolder.findViewById(R.id.location_text);
            landName = (TextView) cardViewHolder.findViewById(R.id.land_text);
            dasTitle = (TextView) cardViewHolder.findViewById(R.id.das_title);
            attributesContainer = (ViewGroup) cardViewHolder.findViewById(R.id.card_items_container);
            loader = (Loader) cardViewHolder.findViewById(R.id.loader);
            DashboardViewHolder.hackLoader(loader);
        }

        @Override
        public int getViewHolderLayoutId() {
            return R.layout.item_dashboard_fast_pass_card;
        }

        void addAttribute(final String label, final String value) {
            attributesContainer.addView(createCardExtraItem(label, value));
        }

        @Override
        public NavigationEntry getNavigationEntry() {
            // Parsed again at tap time with the same rule as in the bind, so a bad subtype throws
            // here too.
            final FastPassType type = FastPassType.valueOf(fastPassItem.getSubType());
            // The item id may hold several ids separated by ';', the first one is the entitlement id
            final String[] strings = fastPassItem.getId().split(";");
            // String.split drops trailing empty parts, so "abc;def" yields "abc" as the id, while
            // an id of only ";" yields no parts and this method returns null.
            if (strings.length > 0) {
                final Intent intent = FastPassDetailActivity.createIntent(FastPassDelegateAdapter.this.context, strings[0],
                        type == FastPassType.STANDARD ? true : false);
                return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
            }
            return null;
        }

        @Override
        public NavigationEntry getSwipeNavigationEntry() {

            // Every swipe goes to the plans landing screen, whatever pass is shown.
            final Intent intent = MyPlansLandingActivity.createIntent(FastPassDelegateAdapter.this.context);
            return (new IntentNavigationEntry.Builder(intent).withAnimations(new SnowballNextFlowAnimation())).build();
        }

        @Override
        public AnalyticsTrackModel getAnalyticsTrackModel() {
            // Uses the same category, list entry and action as the dining card, so taps on the two
            // card types are tracked alike.
            return AnalyticsTrackModel.create(DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("S.list1", "myplans"))
                    .withAction("UpNextCardTap")
                    .build();
        }

    }
}
