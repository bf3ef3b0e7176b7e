/*
 * Mutable holder for the choices made while changing a reservation: the date and time, party size,
 * availability data, chosen offer and the time items shown on a slider. Fields are public and set
 * directly, except the date, which goes through setSelectedDate.
 */
package com.evtetec.wdpro.dine.ui.reservation.modify.model;

import com.evtetec.wdpro.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DineModifiedReservationData implements Serializable {
    public Calendar mSelectedDate;
    public DineAvailabilityPresenter mDineAvailabilityPresenter;
    public DineAvailabilityPresenter.Offer mSelectedTimeOffer;
    public int mSelectedPartySize;
    public List<TimeSliderItem> mAvailableTimes;

    public DineModifiedReservationData() {
    }

    /**
     * Creates the Calendar on first use and reuses it afterwards, so the stored instance stays the
     * same across calls.
     */
    public final void setSelectedDate(final Date selectedDate) {
        if (mSelectedDate == null) {
            mSelectedDate = Calendar.getInstance();
        }
        mSelectedDate.setTime(selectedDate);
    }

    /**
     * Requires mSelectedDate to be set first. It formats as 24-hour time in the destination time
     * zone, e.g. 14:05.
     */
    public final String getSelectedTimeString() {
        return TimeUtility.formatDate(mSelectedDate.getTime(), "HH:mm");
    }

}
