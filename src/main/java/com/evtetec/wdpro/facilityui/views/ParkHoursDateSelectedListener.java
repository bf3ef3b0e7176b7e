/*
 * Wraps a caller's calendar listener so the park hours header shows the newly selected date before
 * the caller hears of the selection. The non-selection callbacks are only forwarded.
 */
package com.evtetec.wdpro.facilityui.views;

import com.evtetec.wdpro.support.calendar.DisneyCalendarView;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;

import java.util.Calendar;

public final class ParkHoursDateSelectedListener implements DisneyCalendarView.OnDateSelectedListener {

    final DisneyCalendarView.OnDateSelectedListener onDateSelectedListener;
    final ParkHoursHeader parkHoursHeader;
    public ParkHoursDateSelectedListener(ParkHoursHeader parkHoursHeader, DisneyCalendarView.OnDateSelectedListener onDateSelectedListener) {
        this.parkHoursHeader = parkHoursHeader;
        this.onDateSelectedListener = onDateSelectedListener;
    }
    @Override
    public boolean onDateSelected(Calendar calendar, CalendarCategoryInformation calendarCategoryInformation) {
        parkHoursHeader.setTextSelectedDate(calendar);
        onDateSelectedListener.onDateSelected(calendar,calendarCategoryInformation);
        // Reports the selection as handled whatever the wrapped listener returns, since that
        // result is dropped.
        return true;
    }

    @Override
    public void onNonSelectableDateTapped() {
        onDateSelectedListener.onNonSelectableDateTapped();
    }

    @Override
    public void onSelectionCleared() {
        onDateSelectedListener.onSelectionCleared();
    }
}
