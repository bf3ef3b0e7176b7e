package com.evtetec.wdpro.android.mdx.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule.ScheduleType;
import com.evtetec.wdpro.android.mdx.models.ParkHours;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Lists park rows with up to three schedules each for a single date, mixed with header rows that
 * show only a name.
 */
public class ParkHoursAdapter extends BaseArrayAdapter<ParkHours>{

	private List<ParkHours> items;
	private Context context;
	private String searchDate;
	private int layoutResourceId;
	
	/**
	 * Matches the three sched_N groups built in getView; a larger value needs more views in the
	 * layout and in the holder arrays.
	 */
	private final static int MAX_NUMBER_OF_TIMES_PER_PARK = 3;

	static class ParkHoursHolder {
		LinearLayout parkSection;
		TextView headerSection;
		TextView nameView;
		ImageView imageView;
		LinearLayout[] groups;
		TextView[] sched_times;
		TextView[] sched_names;
	}
	
	public ParkHoursAdapter(Context context, int layoutResourceId, List<ParkHours> data, Date searchDate) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.items = data;
		
		SimpleDateFormat dateFormat = TimeUtility.getServiceDateFormatter();
		// The date is kept in the service format so it can be compared as a string with
		// Schedule.getDate().
		this.searchDate = dateFormat.format(searchDate);
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ParkHoursHolder holder;
		View row = convertView;

		if (row != null) {
			holder = (ParkHoursHolder) row.getTag();
		} else {
			// The context must be an Activity here; any other Context type throws
			// ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ParkHoursHolder();
			row.setTag(holder);

			holder.parkSection = (LinearLayout) row.findViewById(R.id.park_hour_section);
			holder.headerSection = (TextView) row.findViewById(R.id.park_header_section);
			holder.nameView = (TextView) row.findViewById(R.id.name);
			holder.imageView = (ImageView) row.findViewById(R.id.list_image);

			holder.groups = new LinearLayout[] { (LinearLayout) row.findViewById(R.id.sched_0), (LinearLayout) row.findViewById(R.id.sched_1),
					(LinearLayout) row.findViewById(R.id.sched_2) };

			holder.sched_names = new TextView[] { (TextView) row.findViewById(R.id.sched_0_name), (TextView) row.findViewById(R.id.sched_1_name),
					(TextView) row.findViewById(R.id.sched_2_name) };

			holder.sched_times = new TextView[] { (TextView) row.findViewById(R.id.sched_0_time), (TextView) row.findViewById(R.id.sched_1_time),
					(TextView) row.findViewById(R.id.sched_2_time) };
		}

		if (items != null) {
			final ParkHours item = items.get(position);

			if(!item.isHeader()) {
				holder.parkSection.setVisibility(View.VISIBLE);
				holder.headerSection.setVisibility(View.GONE);

				int iconId = item.getIconId();

				// get the localized modified string for the name for this item
				holder.nameView.setText(item.getModifiedName());

				holder.imageView.setImageResource(iconId);

				// Resets a recycled row: every group stays hidden until displaySchedule shows it.
				hideSchedules(holder.groups);

				Collection<Schedule> schedules = item.getSchedule();
				List<Schedule> filteredSchedules = filterAndSort(schedules);

				if (filteredSchedules != null) {
					// After sorting, schedules past the third are dropped.
					for (int i = 0; i < filteredSchedules.size() && i < MAX_NUMBER_OF_TIMES_PER_PARK; i++) {
						Schedule s = filteredSchedules.get(i);

						displaySchedule(s, item.getValidDetailViewFacilityId() , holder.groups[i], holder.sched_names[i], holder.sched_times[i]);
					}
				}
			} else {
				holder.parkSection.setVisibility(View.GONE);
				holder.headerSection.setText(item.getName());
				holder.headerSection.setVisibility(View.VISIBLE);
				holder.headerSection.setClickable(false);
			}
		}
		return row;
	}

	private void hideSchedules(LinearLayout[] groups) {
		for (int i = 0; i < groups.length; i++) {
			final LinearLayout current = groups[i];

			// hide every schedule, the first too, so that no row keeps another park's times
			current.setVisibility(View.GONE);
		}
	}

	/**
	 * Gather textual elements for schedule and apply them to their respective views.
	 *
	 * @param schedule the Schedule object to extract values from
	 * @param row the parent LinearLayout to display the results on
	 * @param nameTV schedule type name to display
	 * @param timesTV schedule times to display
	 */
	private void displaySchedule(Schedule schedule, String validDetailViewId, LinearLayout row, TextView nameTV,
			TextView timesTV) {
		// Schedules with a zero start or end time are skipped, so that group stays hidden.
		if(schedule == null || schedule.getStartTime() == 0l || schedule.getEndTime() == 0l) {
			return;
		}

		String scheduleName = getScheduleName(schedule, validDetailViewId);
		nameTV.setText(scheduleName);

		String times = getScheduleTimes(schedule);
		timesTV.setText(times);

		row.setVisibility(View.VISIBLE);
	}

	/** Determines the textual representation of a schedule's times */
	private String getScheduleTimes(Schedule schedule) {
		String times = "";

		if(schedule != null) {
			final ScheduleType scheduleType = this.getScheduleTypeFromEnum(schedule.getType());
			times = formatTime(schedule.getStartTime()) + " - " + formatTime(schedule.getEndTime());

			// For refurbishment, closed and non-event days the time range is replaced by the
			// type's text, when the type has one.
			if(scheduleType == ScheduleType.REFURBISHMENT || scheduleType == ScheduleType.CLOSED || scheduleType == ScheduleType.NON_EVENT_DAY) {
				if(scheduleType.getParkHoursDateText() != 0) {
					times = this.getContext().getResources().getString(scheduleType.getParkHoursDateText());
				}
			} else if (scheduleType == ScheduleType.OPERATING) {
				if(times != null && TextUtils.equals("12:00 AM - 11:59 PM", times))
					times = "12:00 AM - 11:59 PM";
			}
		}

		return times;
	}

	/** Determines the label for a given schedule */
	private String getScheduleName(Schedule schedule, String detailViewFacilityId) {
		// initially, set the schedule label to the service-provided type
		String scheduleName = schedule.getType();

		// attempt to retrieve a corresponding ScheduleType by comparing the service-provided type to the service string for ScheduleType labels
		final Schedule.ScheduleType scheduleType = this.getScheduleTypeFromEnum(schedule.getType());

		// if we found a corresponding ScheduleType, use the matching label instead of the service-provided one
		if (scheduleType != null) {
			// The label id is chosen per facility id, so the same schedule type can read
			// differently for different parks.
			scheduleName = context.getString(scheduleType.getParkHoursLabelId(detailViewFacilityId));
		}

		return scheduleName;
	}

	/** Keeps the schedules of the search date and sorts them into a predetermined order */
	private List<Schedule> filterAndSort(Collection<Schedule> schedules) {
		// Keeps only schedules dated searchDate; a schedule with a null date throws here.
		List<Schedule> results = Lists.newArrayList(Collections2.filter(schedules, new Predicate<Schedule>() {
			@Override
			public boolean apply(Schedule input) {
				return input.getDate().equals(searchDate);
			}
		}));

		// Known types sort by ScheduleType order, ascending. Within the same type the later start
		// time comes first. A pair where either type is unknown compares as equal.
		Collections.sort(results, new Comparator<Schedule>() {

			@Override
			public int compare(Schedule schedule1, Schedule schedule2) {
				int res = 0;

				final ScheduleType scheduleType1 = getScheduleTypeFromEnum(schedule1.getType());
				final ScheduleType scheduleType2 = getScheduleTypeFromEnum(schedule2.getType());

				if (scheduleType1 != null && scheduleType2 != null) {
					if (scheduleType1.equals(scheduleType2)) {
						// do not place time-based comparison within the compareTo method of the enum
						res = Long.compare(schedule2.getStartTime(), schedule1.getStartTime());
					} else {
						res = scheduleType1.getOrder() - scheduleType2.getOrder();
					}
				}

				return res;
			}
		});

		return results;
	}

	/** Formats the time with the short time formatter */
	private String formatTime(long input) {
		Date date = new Date(input);

		SimpleDateFormat sdf = TimeUtility.getShortTimeFormatter();
		return sdf.format(date);
	}

	/**
	 * To get appropriate ScheduleType Enum corresponding to the string result from json
	 *
	 * @param input
	 *            Schedule type obtained from the json.
	 *
	 * @return the scheduleType Enum.
	 */
	private ScheduleType getScheduleTypeFromEnum(final String input) {
		// Returns null when no type string matches, which includes null input.
		for (final ScheduleType type : ScheduleType.values()) {
			if (type.getType().equals(input))
				return type;
		}
		return null;
	}
}
