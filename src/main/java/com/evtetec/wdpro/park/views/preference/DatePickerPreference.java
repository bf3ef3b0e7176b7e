/*
 * Edits a date in a dialog. The picker is built with spinners only and seeded from the stored
 * date. On a positive close the picked day becomes a midnight Calendar, which change listeners may
 * reject before setDate stores it. setDate keeps its own normalized copy and notifies only when
 * the value differs.
 */
package com.evtetec.wdpro.park.views.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Calendar;
import java.util.TimeZone;

public final class DatePickerPreference extends DialogPreference {

	private static final boolean SHOW_DATE_SPINNERS_VIEW = true;
	private static final boolean SHOW_CALENDAR_VIEW = true;

	private Calendar date;
	private DatePicker datePicker;

	public DatePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		datePicker = new DatePicker(getContext());
		datePicker.setCalendarViewShown(false);
		datePicker.setSpinnersShown(SHOW_DATE_SPINNERS_VIEW);

		if (date != null) {
			datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		}

		return datePicker;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			Calendar userSelectedDate = Calendar.getInstance();
			// DatePicker months are zero-based like Calendar.MONTH, so they pass through
			// unchanged.
			userSelectedDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
			if (callChangeListener(userSelectedDate)) {
				setDate(userSelectedDate, userSelectedDate.getTimeZone());
			}
		}
	}

	public void setDate(Calendar date, TimeZone timeZone) {
		Preconditions.checkNotNull(date, "date == null");
		Preconditions.checkNotNull(timeZone, "timeZone == null");

		// Calendar equality also compares time and settings, so the same day at another time
		// counts as a change.
		boolean dateChanged = !Objects.equal(this.date, date);
		if (dateChanged) {
			Calendar myDate = Calendar.getInstance();
			myDate.setTimeZone(timeZone);
			myDate.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			this.date = myDate;
			notifyChanged();
		}
	}
}
