/*
 * Binds a non-bookable itinerary entry to a swipeable dashboard card. The card shows the facility,
 * its location and land, a list of label and value attributes, and a warning-icon disclaimer.
 * Dates and times are formatted through the injected Time. A tap opens the detail screen for the
 * entry, and a swipe opens the My Plans landing screen. Each bind stores the current item on the
 * holder, and the holder's navigation methods read it from there.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.myplans.DetailActivity;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewHolder;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.SwipeableDashboardViewHolder;
import com.evtetec.wdpro.android.mdx.dashboard.comons.DashboardAnalyticConstants;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.android.mdx.dashboard.model.ItineraryDashboardItem;
import com.evtetec.wdpro.android.mdx.my_plans.util.ItineraryItemUtils;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.collect.Maps;

public final class NonBookableDelegateAdapter implements
		DelegateAdapter<NonBookableDelegateAdapter.NonBookableViewHolder, ItineraryDashboardItem> {

	final Context context;
	private final Time time;

	@Override
	public void onBindViewHolder(final NonBookableViewHolder viewHolder, final ItineraryDashboardItem dashboardItem) {

		// Precondition: the dashboard item must wrap a NonBookableItem, or this cast throws a
		// ClassCastException.
		final NonBookableItem itineraryItem = (NonBookableItem) dashboardItem.itineraryItem;

		viewHolder.loader.setVisibility(dashboardItem.displayingLoader ? View.VISIBLE : View.GONE);
		viewHolder.headerName.setText(R.string.my_plans_activity);
		viewHolder.title.setText(itineraryItem.getFacilityName());
		viewHolder.parkName.setText(itineraryItem.getLocation());
		viewHolder.setRoundedImage(viewHolder.imageView, itineraryItem.getFacilityAvatarUrl());
		// TextUtils.isEmpty treats null and "" alike, so a missing land hides the row entirely.
		if (TextUtils.isEmpty(itineraryItem.getLand())) {
			viewHolder.landName.setVisibility(View.GONE);
		} else {
			viewHolder.landName.setVisibility(View.VISIBLE);
			viewHolder.landName.setText(itineraryItem.getLand());
		}

		final Resources resources = viewHolder.itemView.getResources();
		// Holders are recycled, so the attribute rows left from the previous item are removed
		// first; otherwise each rebind would append another set.
		viewHolder.attributesContainer.removeAllViews();

		// Without a start time, the date and time rows are skipped, and the card shows only party
		// size. With one, the rows appear in the order date, time, party size. The date goes
		// through StringUtility, which may give a today or tomorrow wording in place of the "MMMM
		// d" form.
		if (itineraryItem.getStartDateTime() != null) {
			viewHolder.addAttribute(resources.getString(R.string.my_plans_ressys_mobile_lbl_date_rsvp), StringUtility.getTodayOrTomorrowDate(itineraryItem.getStartDateTime(), time.createFormatter("MMMM d"), context, time));
			viewHolder.addAttribute(resources.getString(R.string.my_plans_ressys_mobile_lbl_activity_time),
					time.createFormatter("hh:mm a").format(itineraryItem.getStartDateTime()));
		}

		// A null guest list counts as zero, so party size is always shown. For example, three
		// guests pass 3 into the party-size format string.
		final int guests = itineraryItem.getGuests() != null ? itineraryItem.getGuests().size() : 0;
		viewHolder.addAttribute(resources.getString(R.string.my_plans_ressys_mobile_lbl_party_size),
				resources.getString(R.string.my_plans_ressys_mobile_val_person_party_size, guests));

		TextView disclaimer = viewHolder.disclaimer;
		final Resources r = viewHolder.itemView.getResources();
		// setCompoundDrawables draws a drawable at its own bounds, so the warning icon is given a
		// square size from the dimension resource before it is attached; without bounds it would
		// not show.
		final int drawableSize = r.getDimensionPixelSize(R.dimen.dashboard_reservation_warning_drawable_size);
		final Drawable disclaimerIcon = r.getDrawable(R.drawable.theme_warning_icon);
		disclaimerIcon.setBounds(0, 0, drawableSize, drawableSize);
		disclaimer.setCompoundDrawables(disclaimerIcon, null, null, null);

		// getNavigationEntry converts this field, so it must be set to the current item on each
		// bind, before the click handling is wired.
		viewHolder.nonBookableItem = itineraryItem;
		viewHolder.handleClickListener();
	}

	@Override
	public NonBookableViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new NonBookableViewHolder(parent);
	}

	public NonBookableDelegateAdapter(final Context context, Time time) {
		this.context = context;
		this.time = time;
	}

	public final class NonBookableViewHolder extends SwipeableDashboardViewHolder {

		NonBookableItem nonBookableItem;

		/**
		 * These initializers run after the superclass constructor returns, so they depend on that
		 * constructor having already set cardViewHolder from the layout that getViewHolderLayoutId
		 * names.
		 */
		TextView headerName = (TextView) cardViewHolder.findViewById(R.id.header_name);
		ImageView imageView = (ImageView) cardViewHolder.findViewById(R.id.dashboard_image);
		TextView title = (TextView) cardViewHolder.findViewById(R.id.title);
		TextView parkName = (TextView) cardViewHolder.findViewById(R.id.park_name);
		TextView landName = (TextView) cardViewHolder.findViewById(R.id.land_name);
		ViewGroup attributesContainer = (ViewGroup) cardViewHolder.findViewById(R.id.attributes_container);
		TextView disclaimer = (TextView) cardViewHolder.findViewById(R.id.disclaimer);
		Loader loader = (Loader) cardViewHolder.findViewById(R.id.loader);

		public NonBookableViewHolder(final ViewGroup parent) {
			super(parent);
			// Runs after the field initializers, so loader already holds the view found in the
			// card.
			DashboardViewHolder.hackLoader(loader);
		}

		@Override
		public int getViewHolderLayoutId() {
			return R.layout.view_non_bookable_dashboard_card;
		}

		/**
		 * Rows are appended in call order, and that order is the order shown on the card.
		 */
		void addAttribute(final String label, final String value) {
			attributesContainer.addView(createCardExtraItem(label, value));
		}

		@Override
		public NavigationEntry getNavigationEntry() {
			// Converts the service-layer item to the mdx model that DetailActivity.createIntent
			// takes; the result of apply is cast to that type.
			final com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem mdxNonBookableItem = (com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem) new ItineraryItemUtils.NonBookableItemFunction().apply(nonBookableItem);
			return new IntentNavigationEntry.Builder(DetailActivity.createIntent(context, mdxNonBookableItem))
					.withAnimations(new SlidingUpAnimation())
					.build();
		}

		@Override
		public NavigationEntry getSwipeNavigationEntry() {
			// The swipe target does not depend on the bound item; it always opens the My Plans
			// landing screen with the snowball transition.
			return new IntentNavigationEntry.Builder(MyPlansLandingActivity.createIntent(context))
					.withAnimations(new SnowballNextFlowAnimation())
					.build();
		}

		@Override
		public AnalyticsTrackModel getAnalyticsTrackModel() {
			// Tap analytics carry the list tag "myplans" and the action "UpNextCardTap" under the
			// dashboard context-entry category.
			return AnalyticsTrackModel
					.create(DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY, Maps.immutableEntry("S.list1", "myplans"))
					.withAction("UpNextCardTap")
					.build();
		}
	}
}
