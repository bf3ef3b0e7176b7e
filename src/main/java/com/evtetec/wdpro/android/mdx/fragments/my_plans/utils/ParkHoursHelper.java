/*
 * Turns the facilities named by ParkHourEntry into ParkHours records holding schedules, names,
 * ancestor details and icon ids, either as a list or as a map keyed by facility id. Each facility
 * is fetched through the facility manager's synchronous single-facility call, and entries that
 * come back null are left out. getParkHoursByParkAndDate searches the list form to return the
 * opening and closing times of one park for one day.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.utils;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.models.ParkHourEntry;
import com.evtetec.wdpro.android.mdx.models.ParkHours;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.collect.ImmutableMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ParkHoursHelper {

	private static final String OPERANING_HOURS = "Operating";

	/**
	 * it returns a list of park hours(type operating) by park and date
	 * search date ;park Id 
	 * List.get(0) will have open hours and List.get(1) will have end hours when 
	 * park hour type is operating
	 * 
	 * @param context
	 * @param parkId
	 * @param currentPlanDate
	 */
	public static  List<String> getParkHoursByParkAndDate(Context context, String parkId, Date currentPlanDate){
		List<String> times = new ArrayList<String>();
		
		// Schedule dates are compared as text, so the plan date is formatted as year-month-day
		// with US digits to match them.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String searchDate = dateFormat.format(currentPlanDate);
		List<ParkHours> parkHours = getParkHours(context);
		if (parkHours != null) {
			ParkHours park = null;
			// find park in park hours list
			for (ParkHours location : parkHours) {

				// Ids and schedule fields are compared ignoring case, and only the first matching
				// park and the first matching Operating schedule are used.
				if (location.getId().equalsIgnoreCase(parkId)) {
					park = location;
					break;
				}
			}
			if (park != null) {
				for (Schedule current : park.getSchedule()) {
					if (current.getDate().equalsIgnoreCase(searchDate) && 
							current.getType().equalsIgnoreCase(OPERANING_HOURS)) {
						// The result has two entries, opening time and then closing time, or none
						// when the park or an Operating schedule for that date is not found.
						times.add(formatTime(current.getStartTime()));
						times.add(formatTime(current.getEndTime()));
						break;
					}
				}
			}
		}
		return times;
	}
	public static List<ParkHours>  getParkHours(Context context) {

		List<ParkHours> parkhoursList = new ArrayList<ParkHours>();
		for (ParkHourEntry entry : ParkHourEntry.values()) {
			Facility facility = MdxApplication.getGlobalContext().getApiClientRegistry()
					.getFacilityManager().getSingleFacilitySync(entry.FACILITY_ID);
			// A facility the manager cannot return is skipped, so the list can hold fewer entries
			// than ParkHourEntry defines.
			if (facility != null) {
				ParkHours parkHours = new ParkHours();
				Collection<Schedule> schedules = facility.getSchedules(context);

				Facility.Ancestor ancestor = facility.getLevel3AncestorFacility();

				if (ancestor != null) {
					if (ancestor.getType() != null)
						parkHours.setParentType(ancestor.getType().getAncestorType());
					parkHours.setParentName(ancestor.getName());
				}
				parkHours.setFacilityType(facility.getType());
				parkHours.setId(facility.getId());
				parkHours.setName(facility.getName());
				parkHours.setIconId(entry.ICON_ID);
				parkHours.setSchedule(schedules);
				// For a land this is the ancestor's id, and for any other facility type it is the
				// facility's own id.
				parkHours.setValidDetailViewFacilityId(getAncestorWithDetails(context, facility, ancestor));
				parkhoursList.add(parkHours);
			}
		}
		return parkhoursList;
	}

	private static String getAncestorWithDetails(Context context, Facility facility, Facility.Ancestor ancestor) {
		String id = null;
		// A land with no ancestor yields null.
		if (!facility.getType().equals("land")) {
			id = facility.getId();
		} else if (ancestor != null) {
			id = ancestor.getId();
		}
		return id;
	}

	private static String formatTime(long time) {

		Date date = new Date(time);
		// The epoch milliseconds are rendered with TimeUtility's default time pattern.
		SimpleDateFormat simpleDateFormat = TimeUtility.getDefaultTimeFormatter();
		return simpleDateFormat.format(date);
	}
	
	public static Map<String, ParkHours> getParkHoursMap(Context context) {
		ImmutableMap.Builder<String, ParkHours> mapBuilder = new ImmutableMap.Builder<String, ParkHours>();
		
		for (ParkHourEntry entry : ParkHourEntry.values()) {
			Facility facility = MdxApplication.getGlobalContext().getApiClientRegistry()
					.getFacilityManager().getSingleFacilitySync(entry.FACILITY_ID);
			if (facility != null) {
				ParkHours parkHours = new ParkHours();
				Collection<Schedule> schedules = facility.getSchedules(context);

				Facility.Ancestor ancestor = facility.getLevel3AncestorFacility();

				if (ancestor != null) {
					if (ancestor.getType() != null)
						parkHours.setParentType(ancestor.getType().getAncestorType());
					parkHours.setParentName(ancestor.getName());
				}
				parkHours.setFacilityType(facility.getType());
				parkHours.setId(facility.getId());
				parkHours.setName(facility.getName());
				parkHours.setIconId(entry.ICON_ID);
				parkHours.setSchedule(schedules);
				parkHours.setValidDetailViewFacilityId(getAncestorWithDetails(context, facility, ancestor));
				// ImmutableMap.Builder's build throws IllegalArgumentException on duplicate keys,
				// so two entries resolving to the same facility id would make this method fail.
				mapBuilder.put(facility.getId(), parkHours);
			}
		}
		
		return mapBuilder.build();
	}
}
