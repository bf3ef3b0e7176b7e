/*
 * Gives a hotel-booking CallToAction its icon, label and accessibility text. It takes its
 * destination from an injected BookHotelCTANavigationEntry and records an analytics action each
 * time that destination is requested.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BookHotelCTA extends CallToAction {

	private final BookHotelCTANavigationEntry bookHotelCTANavigationEntry;

	private final AnalyticsHelper analyticsHelper;

	/**
	 * The destination is bound elsewhere in the injection graph; this class only forwards to it.
	 */
	public interface BookHotelCTANavigationEntry {

		public NavigationEntry<?> getNavigationEntry();
	}

	@Inject
	public BookHotelCTA(BookHotelCTANavigationEntry bookHotelCTANavigationEntry,
			AnalyticsHelper analyticsHelper) {
		this.bookHotelCTANavigationEntry = bookHotelCTANavigationEntry;
		this.analyticsHelper = analyticsHelper;
	}

	@Override
	public int iconResource() {
		return R.drawable.ic_cta_call_to_book;
	}

	@Override
	public int textResource() {
		return R.string.book_hotel_cta_txt;
	}

	@Override
	public int contentDescriptionResource() {
		return R.string.accessibility_book_hotel_cta_txt;
	}

	@Override
	public NavigationEntry<?> getNavigationEntry() {
		// Tracking runs before the delegate, so every call logs LinkBookAHotel, even if the entry
		// that comes back is null.
		analyticsHelper.trackAction("LinkBookAHotel",
				MyPlansAnalytics.LINK_CATEGORY_MY_PLANS);
		return bookHotelCTANavigationEntry.getNavigationEntry();
	}

}
