/*
 * Drives CalendarViewPager inside a Robolectric activity and taps its day cells. The valid and
 * invalid date listeners record each report in tap order. Each test sets the range and options
 * through init(...).build(), then runs the main looper so the month pages exist. Only then can
 * day() find a cell. The default zone is switched to Tokyo for each test and restored after it, so
 * any use of the device zone instead of the one passed to withTimeZone would show up as wrong
 * days.
 */
package com.evtetec.wdpro.android.mdx.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date picker of the plans screens: a day can be picked only within the range (the end day
 * excluded), when the filter lets it and, if asked, when it is highlighted; any other tap is
 * reported as invalid. Days are those of the Orlando time zone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewPagerTest {

    /**
     * America/New_York is the zone whose clocks Orlando keeps.
     */
    private static final TimeZone ORLANDO = TimeZone.getTimeZone("America/New_York");

    /**
     * JUnit makes a new instance for each test, so these lists start empty in every test.
     */
    private final List<Date> selected = new ArrayList<>();
    private final List<Date> invalid = new ArrayList<>();
    private TimeZone deviceZone;

    @Before
    public void setUp() {
        // The device sits in another zone than the parks, so days must still be Orlando's.
        deviceZone = TimeZone.getDefault();
        // Tokyo is far enough from Orlando that a day computed in the wrong zone lands on another
        // date.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    @org.junit.After
    public void tearDown() {
        // Restores the default zone so later tests in the same JVM are not run in Tokyo time.
        TimeZone.setDefault(deviceZone);
    }

    /**
     * The month is the 0-based Calendar constant. Clearing first zeroes the milliseconds, so the
     * dates equal those the calendar reports.
     */
    private static Date orlando(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance(ORLANDO, Locale.US);
        calendar.clear();
        calendar.set(year, month, day, hour, 0, 0);
        return calendar.getTime();
    }

    private CalendarViewPager newCalendar() {
        // The months are paged in only once the pager is attached to a window.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarViewPager calendar = new CalendarViewPager(activity);
        activity.setContentView(calendar);
        calendar.setOnDateSelectedListener(new CalendarViewPager.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                selected.add(date);
            }
        });
        calendar.setOnInvalidDateSelectedListener(new CalendarViewPager.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date) {
                invalid.add(date);
            }
        });
        return calendar;
    }

    /**
     * The view argument is unused; running the pending main-looper tasks is what lets the posted
     * layout and paging happen.
     */
    private static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewPager pager(View calendar) {
        return (ViewPager) calendar.findViewById(R.id.calendar_view_pager_months);
    }

    /**
     * The cell of the given day on the month page shown.
     */
    private static TextView day(View calendar, int dayOfMonth) {
        // The pager can hold neighbouring pages too. The shown one is found by its tag, which must
        // equal the current item's position.
        ViewPager pager = pager(calendar);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Integer.equals is false for a null or non-Integer tag, so untagged children are
            // skipped.
            if (Integer.valueOf(pager.getCurrentItem()).equals(page.getTag())) {
                TextView cell = findDay((ViewGroup) page, String.valueOf(dayOfMonth));
                assertNotNull("no day " + dayOfMonth, cell);
                return cell;
            }
        }
        throw new AssertionError("the month shown has no page");
    }

    /**
     * A depth-first search that returns the first visible TextView whose text is the day number;
     * hidden cells with that number are passed over.
     */
    private static TextView findDay(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                TextView found = findDay((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            } else if (child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Test
    public void theDateDialogReportsThePickedDayAsTheStartOfItsOrlandoDay() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The range starts mid-afternoon on the 10th and ends on the 20th, and the 12th is
        // preselected.
        final CalendarDialogFragment dialog = CalendarDialogFragment.newInstance(orlando(2030, Calendar.JANUARY, 10, 15),
                orlando(2030, Calendar.JANUARY, 20, 0), orlando(2030, Calendar.JANUARY, 12, 9));
        dialog.setOnDateSelectedListener(new CalendarViewPager.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                selected.add(date);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        View calendar = dialog.getView().findViewById(R.id.calendar_view);
        layOut(calendar);

        // The 15th lies within the range, and the dialog reports it as the listener's only date.
        day(calendar, 15).performClick();

        // The date reported is midnight of the Orlando day, not the tap time or the range start's
        // 15:00.
        assertEquals(Arrays.asList(orlando(2030, Calendar.JANUARY, 15, 0)), selected);
    }

    @Test
    public void daysOutsideTheRangeOrRefusedByTheFilterAreReportedAsInvalid() {
        CalendarViewPager calendar = newCalendar();
        // The start has 15:00 as its hour, yet the 10th stays pickable below, so only its day
        // counts.
        calendar.init(orlando(2030, Calendar.JANUARY, 10, 15), orlando(2030, Calendar.JANUARY, 20, 0), Locale.US)
                .withTimeZone(ORLANDO).build();
        // The filter gets the day's date and decides alone whether the tap counts as valid.
        calendar.setDateSelectableFilter(new CalendarViewPager.DateSelectableFilter() {
            @Override
            public boolean isDateSelectable(Date date) {
                // No Saturdays (January 12, 2030 is one).
                Calendar day = Calendar.getInstance(ORLANDO);
                day.setTime(date);
                return day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY;
            }
        });
        layOut(calendar);

        // The 9th is before the range.
        day(calendar, 9).performClick();
        // The 20th is the end day, which is excluded.
        day(calendar, 20).performClick();
        // The 12th is refused by the filter.
        day(calendar, 12).performClick();
        // The 18th and 10th pass every rule and are reported as selected.
        day(calendar, 18).performClick();
        day(calendar, 10).performClick();

        // Invalid taps are reported in the order they were made, each as midnight of its day.
        assertEquals(Arrays.asList(orlando(2030, Calendar.JANUARY, 9, 0), orlando(2030, Calendar.JANUARY, 20, 0),
                orlando(2030, Calendar.JANUARY, 12, 0)), invalid);
        assertEquals(Arrays.asList(orlando(2030, Calendar.JANUARY, 18, 0), orlando(2030, Calendar.JANUARY, 10, 0)),
                selected);
    }

    @Test
    public void onlyHighlightedDaysCanBePickedWhenSoSet() {
        CalendarViewPager calendar = newCalendar();
        calendar.setEnableOnlyHighlightedDates(true);
        // The highlighted date carries 18:00, yet the whole 14th counts as highlighted.
        calendar.init(orlando(2030, Calendar.JANUARY, 1, 0), orlando(2030, Calendar.FEBRUARY, 1, 0), Locale.US)
                .withTimeZone(ORLANDO)
                .withHighlightedDates(Arrays.asList(orlando(2030, Calendar.JANUARY, 14, 18)))
                .build();
        layOut(calendar);

        // The 13th lies within the range but is not highlighted, so with only-highlighted set it
        // is invalid.
        day(calendar, 13).performClick();
        day(calendar, 14).performClick();

        assertEquals(Arrays.asList(orlando(2030, Calendar.JANUARY, 13, 0)), invalid);
        assertEquals(Arrays.asList(orlando(2030, Calendar.JANUARY, 14, 0)), selected);
    }

    @Test
    public void opensOnTheSelectedMonthAndPagesNoFurtherThanTheScrollLimit() {
        CalendarViewPager calendar = newCalendar();
        // January to April 1 with April excluded gives January, February and March. The selected
        // February 14 opens the pager on page 1.
        calendar.init(orlando(2030, Calendar.JANUARY, 10, 0), orlando(2030, Calendar.APRIL, 1, 0), Locale.US)
                .withTimeZone(ORLANDO).withSelectedDate(orlando(2030, Calendar.FEBRUARY, 14, 0)).build();
        layOut(calendar);
        assertEquals(3, pager(calendar).getAdapter().getCount());
        assertEquals(1, pager(calendar).getCurrentItem());

        calendar.init(orlando(2030, Calendar.JANUARY, 10, 0), orlando(2030, Calendar.APRIL, 1, 0), Locale.US)
                .withTimeZone(ORLANDO).withMaxScrollDays(30).build();
        layOut(calendar);
        assertEquals(2, pager(calendar).getAdapter().getCount());
        assertEquals(0, pager(calendar).getCurrentItem());
    }

    @Test
    public void inMultipleModeASecondTapUnselectsTheDay() {
        CalendarViewPager calendar = newCalendar();
        calendar.init(orlando(2030, Calendar.JANUARY, 1, 0), orlando(2030, Calendar.FEBRUARY, 1, 0), Locale.US)
                .withTimeZone(ORLANDO).inMode(CalendarViewPager.SelectionMode.MULTIPLE)
                .withSelectedDates(Arrays.asList(orlando(2030, Calendar.JANUARY, 3, 0))).build();
        layOut(calendar);
        // The background a selected cell is expected to carry, taken from the app's colour
        // resource.
        int selectedColor = RuntimeEnvironment.getApplication().getResources().getColor(R.color.calendar_selection_background);
        assertEquals(selectedColor, background(day(calendar, 3)));

        // In multiple mode the first tap selects the 5th and the second unselects it. Only the
        // first is reported to the listener.
        day(calendar, 5).performClick();
        day(calendar, 5).performClick();

        assertEquals(Arrays.asList(orlando(2030, Calendar.JANUARY, 5, 0)), selected);
        assertEquals(selectedColor, background(day(calendar, 3)));
        // The preselected 3rd keeps its selected colour, while the 5th loses it after the second
        // tap.
        assertTrue(background(day(calendar, 5)) != selectedColor);
    }

    /**
     * Gives 0 for any background that is not a plain ColorDrawable.
     */
    private static int background(View view) {
        return view.getBackground() instanceof android.graphics.drawable.ColorDrawable
                ? ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor() : 0;
    }
}
