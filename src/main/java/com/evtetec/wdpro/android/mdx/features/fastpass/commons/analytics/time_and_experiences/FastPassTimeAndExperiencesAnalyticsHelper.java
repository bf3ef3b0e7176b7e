/*
 * Builds analytics payloads for the screen where a time period and an experience offer are chosen,
 * and sends them through the inherited analytics helper. Each public method starts from the shared
 * base context, adds values read from the session, the offer groups and the localized resources,
 * and then sends one state or action event. The two load-time methods share an inherited started
 * flag and elapsed time. One of them must run after that flag is set, or nothing is sent. A single
 * date formatter, built once in the constructor, formats the dates for every event.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.time_and_experiences;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferByGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FastPassTimeAndExperiencesAnalyticsHelper extends FastPassBaseAnalytics {

	/**
	 * These state names are passed in by callers as the stateName of trackState, so one method
	 * covers creation, party increase and experience replacement.
	 */
	public static final String STATE_CREATION_FLOW = "tools/fastpassplus/book/selecttime/landing";
	public static final String STATE_MANAGE_PARTY_FLOW = "tools/fastpassplus/mod/partyincrease/replace";
	public static final String STATE_REPLACE_EXPERIENCE_FLOW = "tools/fastpassplus/mod/experience/replace";

	private static final String KEY_OFFER_ACTION_NAME = "SelectTime_SelectExperience";
	private static final String KEY_TIME_ACTION_NAME = "SelectTime_ViewTime";
	/**
	 * Several keys here share a string: the three results keys, the two tiers keys, the two view
	 * keys and the paired date, window, park and party size keys. A put under either constant of a
	 * pair writes the same map entry.
	 */
	private static final String KEY_TIME_PICKER_RESULTS = "fastpass.timeperiod.results";
	private static final String KEY_TIME_PICKER_VIEW = "fastpass.timeperiod.view";
	private static final String KEY_OFFER_RESULTS = "fastpass.timeperiod.results";
	private static final String KEY_OFFER_TIERS = "fastpass.timeperiod.tiers";
	private static final String KEY_OFFER_SOURCE_ID = "onesourceid";
	private static final String KEY_OFFER_PAGE_DETAIL_NAME = "page.detailname";
	private static final String KEY_OFFER_VIEW = "fastpass.timeperiod.view";
	private static final String KEY_DATE = "fastpass.date";
	public static final String ACTION_LOAD_TIME_MODIFY_EXPERIENCE = "LoadTime_ModExperience";
	public static final String ACTION_LOAD_TIME_SELECT_EXPERIENCE = "LoadTime_SelectTimeExperience";
	private static final String KEY_OFFER_PARK_NAME = "fastpass.park";
	private static final String KEY_OFFER_TIME = "fastpass.time";
	private static final String KEY_OFFER_PARTY_SIZE = "fastpass.partysize";
	private static final String KEY_TIME_PERIOD_DEFAULT = "fastpass.timeperiod.default";
	private static final String KEY_TIME_PERIOD_TIERS = "fastpass.timeperiod.tiers";
	private static final String KEY_TIME_PERIOD_RESULTS = "fastpass.timeperiod.results";
	private static final String KEY_PARTY_SIZE = "fastpass.partysize";
	private static final String KEY_WINDOW = "fastpass.window";
	private static final String KEY_PARK = "fastpass.park";
	private static final String KEY_OFFER_LOCATION = "location";
	private static final String KEY_OFFER_ENTITY_SUB_TYPE = "entitysubtype";
	private static final String KEY_OFFER_DATE = "fastpass.date";
	private static final String KEY_OFFER_WINDOWS = "fastpass.window";

	/**
	 * Built once from TimeUtility and reused to format both the session's selected date and an
	 * offer's start date.
	 */
	private final SimpleDateFormat dateFormat;

	@Inject
	public FastPassTimeAndExperiencesAnalyticsHelper(AnalyticsHelper analyticsHelper) {
		super(analyticsHelper);
		this.dateFormat = TimeUtility.getMonthDayYearDateTimeFormatter();
	}

	public void trackState(FastPassSession fastPassSession, Resources resources, List<FastPassOfferByGroup> fastPassOfferByGroups,
						   String activityContext, String filteredByPeriod,String stateName) {

		// Nothing is tracked unless all four of these are non-null. filteredByPeriod and stateName
		// may be null.
		if (fastPassSession != null && resources != null && fastPassOfferByGroups != null && activityContext != null) {
			int partySize = fastPassSession.getUpdatedPartyMembersToBookExperience().size();
			String date = dateFormat.format(TimeUtility.parse(fastPassSession.selectedDate));

			// The window is the day count that TimeUtility reports between the current date and
			// the selected date.
			int windows = TimeUtility.getDateDiffInDays(new Date(), TimeUtility.parse(fastPassSession.selectedDate));
			String parkName = resources.getString(fastPassSession.selectedPark.resName);
			int experienceSize = 0;
			// Results here add up groupNumberAvailable, not the offer list sizes. For example,
			// groups reporting 3 and 5 give results 8 and tiers 2.
			for (FastPassOfferByGroup offerByGroup : fastPassOfferByGroups) {
				experienceSize += offerByGroup.groupNumberAvailable;
			}

			int groupTiers = fastPassOfferByGroups.size();
			String timePeriodDefault = filteredByPeriod;
			// A null or empty period falls back to the localized morning label, so the
			// default-period value is never empty.
			if (TextUtils.isEmpty(filteredByPeriod)) {
				timePeriodDefault = resources.getString(R.string.fp_time_and_experience_time_morning);
			}
			
			Map<String, Object> contextValues = getDefaultFastPassContext();
			contextValues.put(KEY_PARTY_SIZE, partySize);
			contextValues.put(KEY_DATE, date);
			contextValues.put(KEY_WINDOW, windows);
			contextValues.put(KEY_PARK, parkName);
	
			contextValues.put(KEY_TIME_PERIOD_DEFAULT, timePeriodDefault);
			contextValues.put(KEY_TIME_PERIOD_RESULTS, experienceSize);
			contextValues.put(KEY_TIME_PERIOD_TIERS, groupTiers);
			analyticsHelper.trackStateWithSTEM(stateName, activityContext, contextValues);
		}
	}

	public void trackLoadingExperiencesFinished(){
		// getAndSet reads the flag and clears it in one step. The event is sent only if loading
		// was marked as started, and a repeat call with no new start sends nothing.
		if (isAnalyticsLoadTimeStarted.getAndSet(false)) {
			Map<String, Object> contextValuesExperiences = getDefaultFastPassContext();
			contextValuesExperiences.put("time.total", getElapsedTimeValue());
			analyticsHelper.trackAction(ACTION_LOAD_TIME_MODIFY_EXPERIENCE, contextValuesExperiences);
		}
	}


	/**
	 * This overload also reports the total experience count, and it is sent under the
	 * select-experience action instead of the modify one.
	 */
	public void trackLoadingExperiencesFinished(int totalExperiences){
		if (isAnalyticsLoadTimeStarted.getAndSet(false)) {
			Map<String, Object> map = getDefaultFastPassContext();
			map.put("time.total", getElapsedTimeValue());
			map.put("fastpass.results.total", totalExperiences);
			analyticsHelper.trackAction(ACTION_LOAD_TIME_SELECT_EXPERIENCE, map);
		}
	}

	
	public void trackTimePickerSelectedAction(List<FastPassOfferByGroup> fastPassOfferByGroups,
			Optional<String> selectedTimeLabel, String defaultTimeSelectedString) {

		// A null label skips tracking. An absent label reports the caller's default time string
		// instead.
		if (fastPassOfferByGroups != null && selectedTimeLabel != null) {
			
			Map<String, Object> map = getDefaultFastPassContext();

			map.put(KEY_TIME_PICKER_VIEW, selectedTimeLabel.isPresent() ? selectedTimeLabel.get() : defaultTimeSelectedString);
			// Counts every offer across all groups. For example, groups holding 2 and 4 offers
			// give 6.
			int count = getExperiencesSize(fastPassOfferByGroups);

			map.put(KEY_TIME_PICKER_RESULTS, count);
			analyticsHelper.trackAction(KEY_TIME_ACTION_NAME, map);
		}
	}
	
	public void trackOfferSelected(FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime,
			Optional<String> selectedTimeLabel, String defaultTimeSelectedString, FastPassSession fastPassSession, Resources resources,
			List<FastPassOfferByGroup> fastPassOfferByGroups) {

		if (fastPassOffer != null && resources!=null && fastPassOfferByGroups != null && fastPassOfferTime !=null && fastPassSession!=null) {

			// The offer counts as multi-park when its facility id differs from its location id.
			// That flag, and whether a show start time exists, go with the facility type to pick
			// the entity sub type.
			boolean isMultiPark = !fastPassOffer.facilityDbId.equals(fastPassOffer.locationDbId);
			FastPassBaseAnalytics.EntityType type = getEntityTypeFromFacilityType(fastPassOffer.facilityType,
					fastPassOfferTime.showStartTime != null, isMultiPark);

			Map<String, Object> map = getDefaultFastPassContext();
			map.put(KEY_OFFER_VIEW, selectedTimeLabel.isPresent() ? selectedTimeLabel.get() : defaultTimeSelectedString);
			map.put(KEY_OFFER_SOURCE_ID, fastPassOffer.facilityId);
			map.put(KEY_OFFER_PAGE_DETAIL_NAME, fastPassOffer.experienceName);
			// The date comes from the offer's own start time, while the window, park and party
			// size come from the session.
			map.put(KEY_OFFER_DATE, dateFormat.format(fastPassOfferTime.startDateTime));
			map.put(KEY_OFFER_TIME, fastPassOfferTime.time);
			map.put(KEY_OFFER_PARTY_SIZE, fastPassSession.getUpdatedPartyMembersToBookExperience().size());
			map.put(KEY_OFFER_WINDOWS, TimeUtility.getDateDiffInDays(new Date(), TimeUtility.parse(fastPassSession.selectedDate)));
			map.put(KEY_OFFER_PARK_NAME, resources.getString(fastPassSession.selectedPark.resName));
			map.put(KEY_OFFER_LOCATION, fastPassOffer.experienceLocation);
			map.put(KEY_OFFER_ENTITY_SUB_TYPE, type);
			map.put(KEY_OFFER_RESULTS, getExperiencesSize(fastPassOfferByGroups));
			map.put(KEY_OFFER_TIERS, fastPassOfferByGroups.size());
			analyticsHelper.trackAction(KEY_OFFER_ACTION_NAME, map);
		}

	}
	
	/**
	 * Sums the sizes of each group's offers list. An empty list gives 0.
	 */
	private static int getExperiencesSize(List<FastPassOfferByGroup> fastPassOfferByGroups){
		int count = 0;
		for (FastPassOfferByGroup fastPassOfferByGroup : fastPassOfferByGroups) {
			count += fastPassOfferByGroup.offers.size();
		}
		return count;
	}
}
