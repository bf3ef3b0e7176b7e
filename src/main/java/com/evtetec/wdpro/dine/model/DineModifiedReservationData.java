package com.evtetec.wdpro.dine.model;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.facility.model.MealPeriod;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds a modify-reservation choice. The time comes either from the picker in mSelectedDineTime or
 * from an offer.
 */
public final class DineModifiedReservationData implements Serializable {

    public MealPeriod mOriginalMealPeriod;

    public MealPeriod mNewMealPeriod;

    public DineTime mSelectedDineTime;

    public DineAvailabilityPresenter.Offer mSelectedTimeOffer;

    public int mSelectedPartySize;

    public Date mSelectedDate;

    /**
     * Returns the selected time formatted with the system's short time format.
     *
     * @param context
     * @return the formatted selected time
     */
    public String getDisplayableSelectedHourShort(Context context) {
        // Requires mSelectedDineTime to be set.
        final DateFormat time = TimeUtility.getShortTimeFormatterBasedOnSystemSettingsDestination(context);
        final String strSelectedTimeBasedOnSystemSettings =
                time.format(mSelectedDineTime.getCalendarTime().getTime());
        return strSelectedTimeBasedOnSystemSettings;
    }

    /**
     * Returns the selected date and time from the picker or null if it's not set.
     *
     * @param time
     * @return the selected date and time, or null
     */
    public Calendar getDateTime(Time time) {
        if (mSelectedDate == null) {
            return null;
        }
        // Hour and minute from mSelectedDineTime replace the date's time in the given zone. For
        // example, a date with 19:30 gives that day at 19:30:00. mSelectedDineTime must be set
        // whenever mSelectedDate is.
        Calendar calendar = Calendar.getInstance(time.timezone);
        calendar.setTime(mSelectedDate);
        calendar.set(Calendar.HOUR_OF_DAY, mSelectedDineTime.getHourOfDay());
        calendar.set(Calendar.MINUTE, mSelectedDineTime.getMinutes());
        // Milliseconds still come from mSelectedDate.
        calendar.set(Calendar.SECOND, 0);

        return calendar;
    }

    /**
     * Returns the selected date and time from the offer or null if it's not set.
     *
     * @return the selected date and offer time, or null
     */
    public Calendar getDateTimeOffer() {
        if (mSelectedDate == null ||
                mSelectedTimeOffer == null || mSelectedTimeOffer.mTime == null) {
            return null;
        }
        Calendar calendarOffer = TimeUtility.convertToCalendar(mSelectedTimeOffer.mTime);
        Calendar calendar = TimeUtility.convertToCalendar(mSelectedDate);
        // Only hour and minute are taken from the offer; its date gives way to mSelectedDate.
        calendar.set(Calendar.HOUR_OF_DAY, calendarOffer.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendarOffer.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);

        return calendar;
    }
}
