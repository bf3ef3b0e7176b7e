/*
 * Checks what MagicCalendar tells its OnSelectionListener. setUp builds the calendar from
 * attributes that make the month view visible and set a time zone. It gives the calendar an
 * adapter over a 40-day period counted by a Time in that same zone. Every listener callback,
 * whether a date or a state, goes into one list in the order it arrives. One test taps a carousel
 * day and checks the date reported; the other toggles the view twice and checks the two states
 * reported.
 */
package com.evtetec.wdpro.support.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The day carousel of the dining, park hours and ride reservation screens: what its listener hears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicCalendarTest {

    /**
     * Naming the appcompat and recyclerview R classes keeps them compiled, because the activity's
     * theme reads their resources.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class,
            android.support.v7.recyclerview.R.class};

    /** Far from any test machine's zone, so a day counted in the wrong zone shows. */
    private static final TimeZone PARK_TIME = TimeZone.getTimeZone("Pacific/Kiritimati");

    /**
     * Uses the same zone as the calendar's timezone attribute, so the test's idea of today matches
     * the calendar's.
     */
    private final Time time = new Time(PARK_TIME);
    /**
     * Holds Date values from onSelect and state values from onCalendarStateChange together, in
     * order, so a test can check both the count and the sequence.
     */
    private final List<Object> heard = new ArrayList<>();
    private MagicCalendar calendar;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.month_view_visible, "true")
                .addAttribute(R.attr.timezone, PARK_TIME.getID())
                .build();
        calendar = new MagicCalendar(activity, attributes);
        activity.setContentView(calendar);
        // The period is counted by the same Time as the test, so position 2 in the day list is
        // today plus two days in the park zone.
        calendar.setAdapter(new MagicCalendar.CalendarAdapter(MagicCalendar.DateInfo.getDatePeriod(40, time),
                activity, time));
        // The listener is set before the looper idles, so any callback fired during the pending
        // layout would also land in heard. Both tests count every entry, so setup must report
        // nothing.
        calendar.setSelectionListener(new MagicCalendar.OnSelectionListener() {
            @Override
            public void onSelect(Date date) {
                heard.add(date);
            }

            @Override
            public void onCalendarStateChange(MagicCalendar.MagicCalendarState state) {
                heard.add(state);
            }
        });
        // Runs the pending layout so the RecyclerView has laid out its children;
        // findViewByPosition returns only views that are laid out.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappingADayReportsThatDayCountedFromTodayInTheParkZone() {
        RecyclerView days = (RecyclerView) calendar.findViewById(R.id.calendar_dates);
        View thirdDay = days.getLayoutManager().findViewByPosition(2);

        thirdDay.performClick();

        // Today as this Time reports it in the park zone; adding 2 days gives the date that should
        // be at position 2.
        Date today = time.getNowTrimedCalendar().getTime();
        assertEquals(1, heard.size());
        assertEquals(time.addToDate(today, Calendar.DATE, 2), heard.get(0));
        // The date the calendar keeps as selected must equal the date it reported.
        assertEquals(heard.get(0), calendar.getSelectedDate());
    }

    @Test
    public void theCalendarButtonReportsTheViewItSwitchesTo() {
        View toggle = calendar.findViewById(R.id.img_toggle_calendar);

        toggle.performClick();
        // A second of idle main looper after each click lets any delayed work of the switch finish
        // before the next click.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        toggle.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // One state per click, and they alternate: the first click reports MonthView and the
        // second reports Carousel.
        assertEquals(2, heard.size());
        assertEquals(MagicCalendar.MagicCalendarState.MonthView, heard.get(0));
        assertEquals(MagicCalendar.MagicCalendarState.Carousel, heard.get(1));
    }
}
