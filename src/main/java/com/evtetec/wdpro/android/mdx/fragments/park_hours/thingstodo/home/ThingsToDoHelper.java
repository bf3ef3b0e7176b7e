package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Appearance;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.utils.UnitUtils;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Helper for the Things to Do sections: stores the last selected location and facility type per section and formats
 * facility details for display.
 */
public class ThingsToDoHelper {
	/**
	 * Both keys get the section type's name appended, so each section stores its own location and
	 * facility type.
	 */
	private static final String SELECTED_LOCATION = "selectedLocation";
	private static final String SELECTED_FACILITY_TYPE = "facilityType";

	@Inject
	public ThingsToDoHelper() {
	}

	public static String getLastSelectedLocation(final Constants.SectionType sectionType) {
		// Passes null as the default destination id.
		return getLastSelectedLocation(null, sectionType);
	}

	public static String getLastSelectedLocation(final String defaultDestId, final Constants.SectionType sectionType) {
		Context context = MdxApplication.getGlobalContext();
		return SharedPreferenceUtility.getString(context, SELECTED_LOCATION + sectionType.name(), defaultDestId);
	}

	public static FacilityType getLastSelectedFacilityType(final FacilityType defaultType,
			final Constants.SectionType sectionType) {
		Context context = MdxApplication.getGlobalContext();
		// An empty string stands for "nothing stored", so an empty value falls back to defaultType
		// below.
		String facilityType = SharedPreferenceUtility.getString(context, SELECTED_FACILITY_TYPE + sectionType.name(), "");
		return !TextUtils.isEmpty(facilityType) ? FacilityType.lookup(facilityType) : defaultType;
	}

	public FacilityType getLastSelectedFacilityType(final Constants.SectionType sectionType) {
		return getLastSelectedFacilityType(null, sectionType);
	}

	public void setSelectedLocation(final String destId, final Constants.SectionType sectionType) {
		Context context = MdxApplication.getGlobalContext();
		SharedPreferenceUtility.putString(context, SELECTED_LOCATION + sectionType.name(), destId);
	}

	public void setSelectedFacilityType(final FacilityType facility, final Constants.SectionType sectionType) {
		Context context = MdxApplication.getGlobalContext();
		// Stores facility.getType(); getLastSelectedFacilityType reads it back through
		// FacilityType.lookup, so the two must stay matched.
		SharedPreferenceUtility.putString(context, SELECTED_FACILITY_TYPE + sectionType.name(), facility.getType());
	}

	/**
	 * Builds a comma separated string of the times in which the facility is open. Example: 8:00 AM - 10:00 PM,
	 * 1:00 PM - 5:00 PM. A schedule from 12:00 AM to 11:59 PM is shown with the open 24 hours string resource.
	 */
	public String getDisplayableSchedules(final Context context, final Facility facility,
			final Schedule.ScheduleType scheduleType, final long unixDate) {
		return getDisplayableSchedules(context, facility, scheduleType, unixDate, 0);
	}

	/**
	 * Builds a comma separated string of the times in which the facility is open. Example: 8:00 AM - 10:00 PM,
	 * 1:00 PM - 5:00 PM. A schedule from 12:00 AM to 11:59 PM is shown with the open 24 hours string resource.
	 * 
	 * Schedules which have ended before the unixTime param are left out.
	 * 
	 * @param unixTime time in seconds; schedules whose closing time is before it are left out, 0 keeps all
	 */
	public String getDisplayableSchedules(final Context context, final Facility facility,
			final Schedule.ScheduleType scheduleType, final long unixDate, final long unixTime) {
		Preconditions.checkNotNull(facility);
		Preconditions.checkNotNull(scheduleType);
		StringBuilder text = new StringBuilder();

		// Only the schedules of the given type for unixDate are considered.
		Collection<Schedule> listOfschedules = facility.getSchedules(context, unixDate);

		int count = 0;
		for (Schedule schedule : listOfschedules) {
			if (!schedule.getType().equalsIgnoreCase(scheduleType.getType())) {
				continue;
			}
			Date fromDate = new Date(schedule.getStartTime());
			Date toDate = new Date(schedule.getEndTime());

			if (unixTime != 0) {
				// unixTime is in seconds and Date takes milliseconds, e.g. 1400000000 becomes
				// 1400000000000. Because the value is a long, the multiplication does not
				// overflow.
				Date currentTime = new Date(unixTime * 1000);
				if (currentTime.after(toDate)) {
					continue;
				}
			}

			String text_ = getDisplayableSchedule(schedule);
			// count only counts schedules that were kept, so a skipped first schedule leaves no
			// leading ", ".
			if (count > 0) {
				text.append(", ");
			}
			text.append(text_);
			count++;
		}

		return text.toString();
	}

	public String getDisplayableSchedule(final Schedule schedule) {
		String text = "";

		if (schedule == null) {
			return text;
		} else {
			StringBuilder builder = new StringBuilder();
			Date fromDate = new Date(schedule.getStartTime());
			Date toDate = new Date(schedule.getEndTime());

			String fromTime = TimeUtility.getShortTimeFormatter().format(fromDate);
			builder.append(fromTime);
			// When start and end are equal, only the single time is shown.
			if (schedule.getStartTime() != schedule.getEndTime()) {
				String toTime = TimeUtility.getShortTimeFormatter().format(toDate);
				builder.append(" - ").append(toTime);
			}
			text = builder.toString();

			// This only matches if the short time formatter produces exactly this 12-hour text.
			if (TextUtils.equals("12:00 AM - 11:59 PM", text)) {
				text = MdxApplication.getGlobalResources().getString(R.string.common_open_24_hours);
			}
			return text;
		}
	}

	/**
	 * Gets the name of the land where the character appears in the given park, or an empty string if the appearance
	 * or its land is not found.
	 */
	public String getAppearanceLand(final Context context,
			final com.evtetec.wdpro.android.mdx.contentprovider.model.Character character, final String parkFacilityId) {
		Preconditions.checkNotNull(character);
		Preconditions.checkNotNull(context);

		Appearance appearance = character.getAppearanceInPark(context, parkFacilityId);
		String appearanceLand = "";
		// An empty land id skips the facility lookup and leaves the empty string.
		if (appearance != null && !TextUtils.isEmpty(appearance.getLandFacilityId())) {
			String landId = appearance.getLandFacilityId();
			Facility landFacility = MdxApplication.getGlobalContext().getApiClientRegistry().getFacilityManager()
					.getSingleFacilitySync(landId);
			if (landFacility != null) {
				appearanceLand = landFacility.getName();
			}
		}
		return appearanceLand;
	}

	/**
	 * Joins the non-blank values of the facility's facets of the given type, separated by a comma and a line break.
	 * 
	 * @return String nicely formatted
	 */
	public String getFacets(final Context context, final Facility facility, final String type) {
		Preconditions.checkNotNull(facility);
		Map<String, List<Facet>> allFacets = facility.getFacets();
		// A missing facet type gives an empty string.
		if (allFacets.containsKey(type)) {
			List<Facet> equalityFacets = allFacets.get(type);
			Iterator<Facet> iterator = equalityFacets.iterator();
			StringBuilder rep = new StringBuilder();
			while (iterator.hasNext()) {
				Facet current = iterator.next();

				String value = current.getValue();
				// Values that are empty or only whitespace are skipped.
				if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
					// The separator goes only between kept values, never before the first one.
					if (rep.length() != 0) {
						rep.append(", \n");
					}
					rep.append(value);
				}
			}
			return rep.toString();
		}
		return "";
	}

	/**
	 * Gets the proximity feet or mile value from the facility.
	 * 
	 * @return String nicely formatted
	 */
	public String getDisplayableProximity(final Context context, final Facility facility) {
		String distance = "";
		final int DISTANCE_LIMIT = 999;
		// The cast drops fractional feet. A negative proximity means there is no distance, and ""
		// is returned.
		int proximity = (int) facility.getProximity();

		if (proximity >= 0) {

			// Distances that round up to 1000 feet or more are shown in miles, rounded to two decimals. For
			// example, 1.23456 becomes 1.23, and the double prints as is, so 0.5 shows as "0.5".
			if (proximity > DISTANCE_LIMIT - (DISTANCE_LIMIT % 5)) {
				double miles = UnitUtils.convertFeetToMile(proximity);
				miles = Math.round(100.0 * miles) / 100.0;
				distance = miles + " " + context.getString(R.string.common_mile);
			} else {
				// Round up proximity
				proximity = (proximity % 5 == 0) ? proximity : proximity - (proximity % 5) + 5;
				distance = proximity + " " + context.getString(R.string.common_feet);
			}
		}
		return distance;
	}
}
