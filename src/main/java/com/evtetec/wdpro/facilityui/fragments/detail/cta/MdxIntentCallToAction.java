/*
 * Base for detail-screen calls-to-action that launch an activity. A subclass supplies the Intent
 * through getIntentAction and a FacilityTypeAction for icon, label and analytics name.
 * getNavigationEntry tracks that analytics action for the view model's finder item, then wraps the
 * intent in an IntentNavigationEntry, adding a login check when the subclass asked for one.
 * FacilityTypeActionItems gives six stock actions.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.analytics.FinderItemTrackable;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.support.views.CallToAction;

/*
 * Abstract base class for CTAs that open an activity as an action
 */
public abstract class MdxIntentCallToAction extends CallToAction {
	protected final Context context;
	protected final FacilityUIAnalyticsTracker analyticsTracker;
	protected final FinderDetailViewModel finderDetailViewModel;
	protected final FacilityTypeAction action;
	/**
	 * Defaults to false when the four-argument constructor is used.
	 */
	protected final boolean withLoginCheck;

	public MdxIntentCallToAction(final Context context, final FacilityTypeAction action,
			final FacilityUIAnalyticsTracker analyticsTracker, final FinderDetailViewModel finderDetailViewModel) {
		this(context, action, analyticsTracker, finderDetailViewModel, false);
	}

	public MdxIntentCallToAction(final Context context, final FacilityTypeAction action,
			final FacilityUIAnalyticsTracker analyticsTracker, final FinderDetailViewModel finderDetailViewModel,
			final boolean withLoginCheck) {
		this.analyticsTracker = analyticsTracker;
		this.finderDetailViewModel = finderDetailViewModel;
		this.action = action;
		this.context = context;
		this.withLoginCheck = withLoginCheck;
	}

	@Override
	public int iconResource() {
		return action.getIconResource();
	}

	@Override
	public int textResource() {
		return action.getTextResource();
	}

	@Override
	public NavigationEntry getNavigationEntry() {
		// Tracking happens before the intent is requested, so the action is logged even if
		// building the intent then fails.
		analyticsTracker.trackAction(action.getAnalyticsAction(), new FinderItemTrackable(
				finderDetailViewModel.finderDetailModel.finderItem));
		// getIntentAction is called anew on each tap.
		IntentNavigationEntry.Builder intentNav = new IntentNavigationEntry.Builder(getIntentAction());
		// Without the flag the entry is built with no login check.
		if (withLoginCheck) {
			intentNav.withLoginCheck();
		}
		return intentNav.build();
	}

	/**
	 * Called from getNavigationEntry after construction, so implementations may use the protected
	 * context field here.
	 */
	public abstract Intent getIntentAction();

	public interface FacilityTypeAction {
		int getIconResource();

		int getTextResource();

		String getAnalyticsAction();
	}

	/**
	 * Each constant pairs a drawable, a string resource and an analytics action name; for example
	 * GET_FAST_PASS_PLUS yields ic_mdxfpp, finder_detail_get_fast_pass_plus and "GetFP".
	 */
	public static enum FacilityTypeActionItems implements FacilityTypeAction {

		BOOK_TABLE(R.drawable.bookdining, R.string.finder_detail_find_a_table, "BookATable"), SHOP_APP(
				R.drawable.tab_bar_shop_active, R.string.finder_detail_shop_app, "MDXtoMerch_BuyMerch"), GET_FAST_PASS_PLUS(
				R.drawable.ic_mdxfpp, R.string.finder_detail_get_fast_pass_plus, "GetFP"), ADD_TO_MY_PLANS(
				R.drawable.finder_detail_my_plans_selector, R.string.finder_detail_my_plans, "AddToPlans"), VIEW_PHOTOS(
				R.drawable.icon_photo_pass, R.string.finder_detail_view_photos, "ViewPhotos"), BUY_MEMORY_MAKER(
				R.drawable.buy_memory_maker, R.string.finder_detail_buy_memory_maker, "BuyMM");

		private final int iconResource;
		private final int textResource;
		/**
		 * Holds the analytics action name returned by getAnalyticsAction.
		 */
		private final String analitycsAction;

		FacilityTypeActionItems(final int iconResource, final int textResource, final String analyticsAction) {
			this.iconResource = iconResource;
			this.textResource = textResource;
			this.analitycsAction = analyticsAction;
		}

		@Override
		public int getIconResource() {
			return iconResource;
		}

		@Override
		public int getTextResource() {
			return textResource;
		}

		@Override
		public String getAnalyticsAction() {
			return analitycsAction;
		}
	}
}
