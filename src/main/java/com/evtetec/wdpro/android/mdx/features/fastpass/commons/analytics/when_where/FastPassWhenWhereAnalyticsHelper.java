/*
 * Sends analytics for picking a date and loading the park list in the booking flow. It reuses the
 * base class's helper and its sdfDate formatter, and it sends one state for the loaded parks and
 * one action for a chosen date. Both methods start from the helper's plain default context, not
 * the FastPass default context.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.when_where;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public final class FastPassWhenWhereAnalyticsHelper extends FastPassBaseAnalytics {

	public static final String PAGE_NAME = "tools/fastpassplus/book/selectdate/landing";
	public static final String PAGE_NAME_PARKS_LOADED = "tools/fastpassplus/book/selectpark/expansion";

	public static final String ACTION_PARK_SELECTED = "ChoosePark_ParkSelected";
	private static final String ACTION_SELECT_PARK_HOURS = "ChoosePark_ParkHours";
	private static final String ACTION_MY_PLANS = "Select_MyPlans";
	public static final String ACTION_DATE_SELECTED = "ChooseDate_DateSelected";

	public static final String KEY_PARTY_SIZE = "fastpass.partysize";
	public static final String KEY_DATE = "fastpass.date";
	public static final String KEY_WINDOW = "fastpass.window";
	public static final String KEY_FAST_PARK = "fastpass.park";

	@Inject
	public FastPassWhenWhereAnalyticsHelper(AnalyticsHelper analyticsHelper) {
		super(analyticsHelper);
	}


	/**
	 * Tracks only when the session and its selected date are non-null. Party size counts the party
	 * members copy, and the window is the session's selectedDatePosition rather than a computed
	 * day count.
	 */
	public void trackStateParksLoaded(FastPassSession fastPassSession, String activyContext) {
		if (fastPassSession != null && fastPassSession.selectedDate != null) {
    		Map<String, Object> context = analyticsHelper.getDefaultContext();
    		context.put(KEY_PARTY_SIZE, fastPassSession.getPartyMembersCopy().size());
    		context.put(KEY_DATE, sdfDate.format(TimeUtility.parse(fastPassSession.selectedDate)));
    		context.put(KEY_WINDOW, fastPassSession.selectedDatePosition);
    		analyticsHelper.trackStateWithSTEM(PAGE_NAME_PARKS_LOADED, activyContext, context);

		} 
	}

	/**
	 * Sends the date action with a fixed link category. The window is whatever value the caller
	 * passes, and it is not derived from the date.
	 */
	public void trackActionDateSelected(Date date, int window) {
		Map<String, Object> cm = analyticsHelper.getDefaultContext();
		cm.put("link.category", "FastPass+");
		cm.put(KEY_DATE, sdfDate.format(date));
		cm.put(KEY_WINDOW, window);
		analyticsHelper.trackAction(ACTION_DATE_SELECTED, cm);
	}

}
