/*
 * Checks which dates the calendar view accepts as a selection and what its date listener hears.
 * Setup places the view in a real activity and configures it with an adapter that returns the
 * blocked list for the blocked-out category and one range covering the whole configured span for
 * any other category. The listener records each selection as its day and hour, and also each
 * refusal and each clearing, all as text in events. Each test then compares the whole list at
 * once.
 */
package com.evtetec.wdpro.support.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import com.evtetec.wdpro.support.calendar.configurations.StandardCalendarConfiguration;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.wdpro.support.calendar.model.DateRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The calendar of the booking screens: which dates can be picked, and what its listener hears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisneyCalendarViewTest {

    /**
     * The activity's theme reads the resources of the support libraries, whose R classes are
     * compiled only when something names them.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class,
            android.support.v7.recyclerview.R.class};

    /**
     * Every test day and the configuration use this one zone, so the calendar's day boundaries and
     * the test's days match.
     */
    private static final TimeZone PARK_TIME = TimeZone.getTimeZone("America/New_York");

    private DisneyCalendarView calendarView;
    private final List<String> events = new ArrayList<>();
    private final List<DateRange> blockedDates = new ArrayList<>();
    private CalendarCategoryInformation blockedOut;
    private CalendarCategoryAdapter adapter;

    /**
     * clear() wipes all fields before set, so no seconds or milliseconds from the current time
     * carry over. The 15:30 time lets the tests see that a selection is reported at hour 0.
     */
    private static Calendar day(int dayOfMonth) {
        Calendar day = new GregorianCalendar(PARK_TIME);
        day.clear();
        day.set(2030, Calendar.MARCH, dayOfMonth, 15, 30);
        return day;
    }

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        calendarView = new DisneyCalendarView(activity);
        activity.setContentView(calendarView);

        blockedOut = new CalendarCategoryInformation.Builder().categoryName("Blocked out").build();
        // The one-element array lets the anonymous adapter read the configuration, which can only
        // be built after the adapter exists because the builder takes the adapter.
        final StandardCalendarConfiguration[] configuration = new StandardCalendarConfiguration[1];
        adapter = new CalendarCategoryAdapter() {
            @Override
            public List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation information) {
                // The check compares identity, so only the very instance given to the builder as
                // non-selectable gets the blocked list. The live list is returned, so ranges added
                // later are seen once the adapter reports a change.
                if (information == blockedOut) {
                    return blockedDates;
                }
                // Every date of the calendar is open unless blocked out.
                List<DateRange> open = new ArrayList<>();
                open.add(new DateRange(configuration[0].getStartDate(), configuration[0].getEndDate()));
                return open;
            }
        };
        // Days 10 through 12 are blocked, inclusive of the end day, as the first test shows.
        blockedDates.add(new DateRange(day(10), day(12)));
        configuration[0] = new StandardCalendarConfiguration.Builder()
                .timeZone(PARK_TIME)
                .startDate(day(1))
                .endDate(day(31))
                .nonSelectableCategoryDetail(blockedOut)
                .adapter(adapter)
                .build();
        calendarView.configure(configuration[0]);
        calendarView.setOnDateSelectedListener(new DisneyCalendarView.OnDateSelectedListener() {
            @Override
            public boolean onDateSelected(Calendar date, CalendarCategoryInformation categoryInformation) {
                events.add("selected " + date.get(Calendar.DAY_OF_MONTH) + " " + date.get(Calendar.HOUR_OF_DAY));
                return true;
            }

            @Override
            public void onNonSelectableDateTapped() {
                events.add("not selectable");
            }

            @Override
            public void onSelectionCleared() {
                events.add("cleared");
            }
        });
    }

    @Test
    public void anOpenDateIsPickedAtMidnightAndABlockedOutOneIsNot() {
        // Day 12, the blocked range's last day, produces no event at all, not even "not
        // selectable". Days 9 and 13 are reported at hour 0 although they were built at 15:30.
        calendarView.setSelectedDate(day(9));
        calendarView.setSelectedDate(day(12));
        calendarView.setSelectedDate(day(13));

        assertEquals("[selected 9 0, selected 13 0]", events.toString());
    }

    @Test
    public void aBlockedOutRangeFromAMondayFirstCalendarStillBlocksItsLastDay() {
        // Locale.FRANCE gives this calendar Monday as its first day of the week. The range 20 to
        // 22 must still block its last day, 22, while 23 stays open.
        Calendar start = new GregorianCalendar(PARK_TIME, Locale.FRANCE);
        start.clear();
        start.set(2030, Calendar.MARCH, 20, 15, 30);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.DAY_OF_MONTH, 22);
        blockedDates.add(new DateRange(start, end));
        // Telling the adapter of the change makes the view reload the ranges, including the new
        // one.
        adapter.notifyDataSetChanged();

        calendarView.setSelectedDate(day(22));
        calendarView.setSelectedDate(day(23));

        assertEquals("[selected 23 0]", events.toString());
    }

    @Test
    public void aSelectedDateThatTheAdapterBlocksOutLaterIsClearedOnceAsked() {
        // Day 20 is selected while it is open, and then the shared list blocks it. The view only
        // learns of this from notifyDataSetChanged, which clears the selection and reports
        // "cleared".
        calendarView.setSelectedDate(day(20));
        blockedDates.add(new DateRange(day(20), day(20)));

        adapter.notifyDataSetChanged();

        assertEquals("[selected 20 0, cleared]", events.toString());
        // The view itself is the adapter's registered observer, which is how the notification
        // reaches it.
        assertSame(calendarView, adapter.dataObserver);
    }
}
