package com.evtetec.wdpro.android.mdx.views.time_picker;

import com.evtetec.wdpro.commons.Time;

import java.util.Calendar;

/**
 * A time of the time slider: the moment, its label in the slider's time zone and whether it is
 * the selected one. Two items are equal when they fall on the same hour and minute.
 */
public final class TimeSliderItem {

	private static final String TIME_FORMAT = "h:mm a";

	public final Calendar mCalendar;
	public final String mLabel;
	public boolean mSelected;

	public TimeSliderItem(Calendar calendar, Time time) {
		this.mCalendar = (Calendar) calendar.clone();
		this.mLabel = time.createFormatter(TIME_FORMAT).format(calendar.getTime());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TimeSliderItem)) {
			return false;
		}
		TimeSliderItem other = (TimeSliderItem) o;
		return mCalendar.get(Calendar.HOUR_OF_DAY) == other.mCalendar.get(Calendar.HOUR_OF_DAY)
				&& mCalendar.get(Calendar.MINUTE) == other.mCalendar.get(Calendar.MINUTE);
	}

	@Override
	public int hashCode() {
		return mCalendar.get(Calendar.HOUR_OF_DAY) * 60 + mCalendar.get(Calendar.MINUTE);
	}

	@Override
	public String toString() {
		return mLabel;
	}
}
