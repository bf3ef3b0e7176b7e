/*
 * Header view that inflates a calendar layout into itself and fills a MagicCalendar with a run of
 * dates. It then relays the date the user picks. Every constructor calls init, so the child views
 * exist before any setter or callback runs. A selection arrives in onSelect, which passes the date
 * to filtersListener when one is set and shows the selected-date label. Callers can also set a
 * specific date, or select the current instant using a given Time's timezone.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.views.LeftIconExpandableView;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.widget.MagicCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParkHoursHeader extends LinearLayout implements LeftIconExpandableView.OnExpandListener, MagicCalendar.OnSelectionListener {

    private MagicCalendar magicCalendar;
    private MagicCalendar.CalendarAdapter calendarAdapter;
    /**
     * This field is package-private and has no setter in this class. Until something in this
     * package assigns it, selections are not forwarded.
     */
    ParkHoursFiltersListener filtersListener;
    private TextView selectedDate;

    /**
     * Receives each date chosen in the calendar.
     */
    public interface ParkHoursFiltersListener {
        void onDateChanged(Date serviceDate);
    }

    public ParkHoursHeader(Context context) {
        super(context);
        init(context);
    }

    public ParkHoursHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParkHoursHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated views become children of this LinearLayout,
        // so the findViewById calls below find them.
        li.inflate(R.layout.park_hours_filter_calendar_fragment, this, true);
        selectedDate = (TextView) findViewById(R.id.orientation_date_tv);

        magicCalendar = (MagicCalendar) findViewById(R.id.magic_calendar);
        magicCalendar.setSelectionListener(this);

        // The number of days comes from an integer resource. getDatePeriod turns that count and a
        // new Time into the date list that backs the adapter.
        int numberOfDays = context.getResources().getInteger(R.integer.advance_days_in_magic_calendar);
        final List<MagicCalendar.DateInfo> currentMonthDaysList = MagicCalendar.DateInfo.getDatePeriod(numberOfDays, new Time());

        // The application context must implement FacilityUIComponentProvider, or this cast throws
        // while the view is being built.
        Time time = ((FacilityUIComponentProvider) context.getApplicationContext()).getFacilityUiComponent().getTime();
        calendarAdapter = new MagicCalendar.CalendarAdapter(currentMonthDaysList, this.getContext(), time);
        magicCalendar.setAdapter(calendarAdapter);
        magicCalendar.setInitialCalendarState(MagicCalendar.MagicCalendarState.MonthView);

    }

    public void setCalendarDate(Date date) {
        magicCalendar.setSelectedDate(date);
    }

    public void setCalendarTime(Time time) {
        // The Calendar is created in the given Time's timezone, but getTime returns the current
        // instant, which is independent of timezone.
        magicCalendar.setSelectedDate(Calendar.getInstance(time.timezone).getTime());
    }

    public Date getSelectedDate(){
        return magicCalendar.getSelectedDate();
    }

    @Override
    public final void onViewExpandStateChanged(boolean isExpanding) {
    }

    @Override
    public final void onSelect(Date date) {
        if (filtersListener != null) {
            filtersListener.onDateChanged(date);
        }
        // findViewById returns null when the id is not in the inflated layout, so the label is
        // only shown when it exists.
        if (selectedDate != null) {
            selectedDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCalendarStateChange(MagicCalendar.MagicCalendarState calendarState) {
        magicCalendar.setInitialCalendarState(calendarState);
    }

}
