package com.evtetec.wdpro.android.mdx.dine.reservation.modify.model;

import com.evtetec.wdpro.android.mdx.dine.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.time_picker.TimeSliderItem;
import com.evtetec.wdpro.facility.model.MealPeriod;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds the user's choices while a reservation is being modified. The hour-related fields are only
 * meaningful once set; the getters below do not guard against unset values.
 */
public final class DineModifiedReservationData implements Serializable {
    private static final int SELECTED_HOUR_INDEX = 0;
    private static final int SELECTED_MINUTE_INDEX = 1;

    /**
     * the selected hour
     */
    public Calendar mSelectedHour;
    /**
     * the selected time offer
     */
    public DineAvailabilityPresenter.Offer mSelectedTimeOffer;
    /**
     * the date selected by the user
     */
    public Date mSelectedDate;
    /**
     * the party size selected by the user
     */
    public int mSelectedPartySize;
    /**
     * the reservation's original meal period
     */
    public MealPeriod mOriginalMealPeriod;
    /**
     * the new meal period
     */
    public MealPeriod mNewMealPeriod;
    /**
     * the restaurants and offers by available hours
     */
    public DineAvailabilityPresenter mDineAvailabilityPresenter;
    /**
     * available times for the time slider
     * @see TimeSliderItem
     */
    public List<TimeSliderItem> mAvailableTimes;

    /**
     * returns a short version of the selected hour
     */
    public final String getDisplayableSelectedHourShort() {
        // Requires mSelectedHour to have been set through setSelectedHour; a null value throws
        // here.
        return TimeUtility.getShortTimeFormatter().format(mSelectedHour.getTime());
    }

    /**
     * sets the selected hour
     * @param newHour - new date
     */
    public final void setSelectedHour(Date newHour) {
        // The instant is wrapped in the calendar from getOrlandoCalendar, so later field reads and
        // formatting use that calendar's settings rather than the device default.
        Calendar newCalendar = TimeUtility.getOrlandoCalendar();
        newCalendar.setTime(newHour);
        this.mSelectedHour = newCalendar;
    }

    /**
     * creates a calendar out of the selected date and the offer's hour
     * @return the combined calendar, or null if the date or offer time is missing
     */
    public final Calendar getDateTimeOffer() {
        // Stays null unless the date, the offer and the offer's time are all present.
        Calendar calendarOffer = null;
        if(null != mSelectedDate && null != mSelectedTimeOffer && null != mSelectedTimeOffer.mTime) {
            /*Cast date to calendar*/
            Calendar calendarHourOffer = TimeUtility.convertToCalendar(mSelectedTimeOffer.mTime);
            calendarOffer = TimeUtility.convertToCalendar(mSelectedDate);
            // Takes the day from mSelectedDate and only hour and minute from the offer. For
            // example, a selected day with an offer at 18:30 gives that day at 18:30:00.
            // MILLISECOND is not reset, so it carries over from the selected date.
            calendarOffer.set(Calendar.HOUR_OF_DAY, calendarHourOffer.get(Calendar.HOUR_OF_DAY));
            calendarOffer.set(Calendar.MINUTE, calendarHourOffer.get(Calendar.MINUTE));
            calendarOffer.set(Calendar.SECOND, 0);
        }
        return calendarOffer;
    }
}
