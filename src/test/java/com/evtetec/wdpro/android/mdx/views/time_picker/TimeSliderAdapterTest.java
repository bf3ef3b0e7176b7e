/*
 * Drives TimeSliderAdapter on a horizontal TimeRecyclerView in a Robolectric activity and checks
 * taps, selection state and the list's height. Items are set straight into mItems and the listener
 * into mTimeClickedListener before the adapter is attached. Running the main looper then lays out
 * the rows so their buttons can be found by position. The last test checks TimeSliderItem equality
 * with no views at all.
 */
package com.evtetec.wdpro.android.mdx.views.time_picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.commons.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The list of start times of the add-to-plans screen: a tapped time becomes the only selected one
 * and is handed on; a time seen twice on one day counts once; the list is one row high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeSliderAdapterTest {

    private static final TimeZone ORLANDO = TimeZone.getTimeZone("America/New_York");
    /**
     * One Time helper for the Orlando zone is shared by every item made in these tests.
     */
    private final Time time = new Time(ORLANDO);

    /**
     * Clearing first zeroes seconds and milliseconds, so two calls with the same numbers give
     * equal Calendars.
     */
    private static Calendar at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(ORLANDO);
        calendar.clear();
        calendar.set(2030, Calendar.MARCH, day, hour, minute);
        return calendar;
    }

    @Test
    public void aTappedTimeIsTheOnlySelectedOneAndIsHandedOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimeRecyclerView list = new TimeRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        TimeSliderAdapter adapter = new TimeSliderAdapter(activity, list);
        final List<Calendar> handedOn = new ArrayList<>();
        // Set before attaching, so the first tap already reaches it.
        adapter.mTimeClickedListener = new TimeSliderAdapter.onTimeClickedListener() {
            @Override
            public void onTimeClicked(Calendar time) {
                handedOn.add(time);
            }
        };
        // Three start times on March 4: 09:00, 13:30 and 18:15.
        adapter.mItems = Arrays.asList(new TimeSliderItem(at(4, 9, 0), time), new TimeSliderItem(at(4, 13, 30), time),
                new TimeSliderItem(at(4, 18, 15), time));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Lets the RecyclerView lay out, so the view holders and their buttons exist.
        shadowOf(Looper.getMainLooper()).idle();

        // 13:30 is shown in the 12-hour form with AM or PM.
        assertEquals("1:30 PM", button(list, 1).getText().toString());
        button(list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The tapped position is kept as the selected index, and the tapped Calendar is handed on.
        assertEquals(1, adapter.mSelectedIndex);
        assertEquals(Arrays.asList(at(4, 13, 30)), handedOn);
        assertFalse(button(list, 0).isSelected());
        assertTrue(button(list, 1).isSelected());

        // Tapping another time moves the selection. Both the earlier button and its item's
        // mSelected flag are cleared.
        button(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button(list, 1).isSelected());
        assertTrue(button(list, 2).isSelected());
        assertFalse(adapter.mItems.get(1).mSelected);
    }

    @Test
    public void theListIsLaidOutOneRowHigh() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimeRecyclerView list = new TimeRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        TimeSliderAdapter adapter = new TimeSliderAdapter(activity, list);
        // Two items, so there is a first row whose height the list can take.
        adapter.mItems = Arrays.asList(new TimeSliderItem(at(4, 9, 0), time), new TimeSliderItem(at(4, 13, 30), time));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // the height pinned to the first row's is the height the list is laid out at
        assertTrue(list.getLayoutParams().height > 0);
        // The laid-out height equals the height in the layout params.
        assertEquals(list.getLayoutParams().height, list.getHeight());
    }

    @Test
    public void theSameHourAndMinuteCountsAsTheSameTime() {
        // The same hour and minute on different days count as equal; a different minute on the
        // same day does not.
        assertEquals(new TimeSliderItem(at(4, 13, 30), time), new TimeSliderItem(at(5, 13, 30), time));
        assertFalse(new TimeSliderItem(at(4, 13, 30), time).equals(new TimeSliderItem(at(4, 13, 45), time)));
    }

    /**
     * findViewHolderForAdapterPosition finds only laid-out rows, so callers idle the looper first.
     */
    private static Button button(TimeRecyclerView list, int position) {
        return (Button) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.rb_reservation_modify_time);
    }
}
