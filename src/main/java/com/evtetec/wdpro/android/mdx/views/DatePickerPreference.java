/*
 * Provides a preference whose dialog shows a spinner-style DatePicker and keeps the chosen day in
 * memory as a Calendar at midnight. onCreateDialogView builds a fresh picker each time the dialog
 * opens and preloads it with the stored date. When the user confirms, onDialogClosed builds a
 * Calendar from the picker and offers it to the change listener. If accepted, setDate stores a
 * rebuilt copy and calls notifyChanged.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.content.Context;
import android.preference.DialogPreference;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Preference to let user select a date.
 *
 */
public class DatePickerPreference extends DialogPreference {

    /**
     * Passed to setSpinnersShown; the calendar view is turned off with a literal false instead.
     */
    private static final boolean SHOW_DATE_SPINNERS_VIEW = true;
    private static final boolean SHOW_CALENDAR_VIEW = true;

    @Nullable
    private DatePicker datePicker;
    /**
     * Null until setDate runs; while null, the picker opens at its own default date.
     */
    @Nullable
    private Calendar date;

    public DatePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateDialogView() {

        datePicker = new DatePicker(getContext());
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(SHOW_DATE_SPINNERS_VIEW);

        if (date != null) {
            // Calendar.MONTH and DatePicker months are both zero-based, so the value passes
            // through unchanged.
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }

        return datePicker;
    }

    @Override
    protected void onDialogClosed(boolean positveResult) {
        if (positveResult) {

            Calendar calendarDate = Calendar.getInstance();
            // Sets the picked day at 00:00:00 in the device's default time zone.
            calendarDate.set(datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth(), 0, 0, 0);
            // callChangeListener returns false when a registered listener rejects the value, and
            // then the date is not stored.
            if (callChangeListener(calendarDate)) {
                setDate(calendarDate, calendarDate.getTimeZone());
            }

        }
    }

    /**
     * Sets a date for this preference.
     *
     * @param date the date; only year, month and day are kept
     * @param timeZone the time zone of the stored date
     */
    public final void setDate(@NonNull Calendar date, @NonNull TimeZone timeZone) {

        // checkNotNull throws NullPointerException with the given message, despite the
        // annotations.
        Preconditions.checkNotNull(date, "date == null");

        Preconditions.checkNotNull(timeZone, "timeZone == null");

        // Objects.equal tolerates a null this.date, so the first call always counts as a change.
        boolean changed = !Objects.equal(this.date, date);

        if (changed) {
            // Reads year, month and day in the argument's own zone and rebuilds them at midnight
            // in timeZone, dropping the time of day.
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(timeZone);
            cal.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                    date.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            this.date = cal;
            // Tells the preference framework to refresh this preference's views.
            notifyChanged();
        }
    }

}
