/*
 * Builds tomorrow's selections and a note for the day after, runs them through
 * MyPlanHelper.processResponses and checks the calendar it returns. The assertions cover the day
 * keys in order, the merge of two selections that share one start time, and the order of plans
 * within a day. Expected keys are formatted with the same Time instance the helper gets, so both
 * sides build day keys from one clock.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassType;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryCalendar;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.friendsservices.model.Friend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The plans of the guest are grouped by day; selections of one experience at one time booked for
 * several guests are shown as one selection for all of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPlanHelperTest {

    /**
     * Handed to the helper and used by at() and the key formatting, so expected and actual day
     * keys come from one source.
     */
    private final Time time = new Time();

    @Test
    public void selectionsOfOneTimeMergeAndPlansAreGroupedByDay() {
        // forAnn and forBob get this same Date object, which is what makes them one selection at
        // one time.
        Date tomorrowAtTen = at(1, 10);
        XPassItem forAnn = selection("FP-1", tomorrowAtTen, guest("XID-ANN"));
        XPassItem forBob = selection("FP-2", tomorrowAtTen, guest("XID-BOB"));
        // Same day and guest as forAnn but four hours later, so it must stay a plan of its own:
        // tomorrow ends with two entries, not three.
        XPassItem later = selection("FP-3", at(1, 14), guest("XID-ANN"));
        // The note has an empty guest list rather than none, and sits two days out, so it forms
        // the second day key alone.
        GuestEnteredItem note = new GuestEnteredItem();
        note.setId("NOTE-1");
        note.setName("Meet at the fountain");
        note.setStartDateTime(at(2, 9));
        note.setGuests(new ArrayList<Friend>());

        ItineraryCalendar calendar = new MyPlanHelper(null, null, time)
                .processResponses(Arrays.<ItineraryItem>asList(forAnn, forBob, later, note));

        String tomorrow = time.createFormatter("yyyy-MM-dd").format(tomorrowAtTen);
        String dayAfter = time.createFormatter("yyyy-MM-dd").format(at(2, 9));
        // Keys are compared as an ordered list, so the calendar must yield tomorrow before the day
        // after.
        assertEquals(Arrays.asList(tomorrow, dayAfter), new ArrayList<>(calendar.getEntries().keySet()));
        List<ItineraryItem> tomorrowsPlans = calendar.getEntries().get(tomorrow);
        assertEquals(2, tomorrowsPlans.size());
        // forAnn is the item kept for the merged selection; forBob is not in the list on its own.
        assertSame(forAnn, tomorrowsPlans.get(0));
        // The kept item now reports both guests' ids, Ann's first, in input order.
        assertEquals(Arrays.asList("XID-ANN", "XID-BOB"), forAnn.getGuestIds());
        assertSame(later, tomorrowsPlans.get(1));
        assertSame(note, calendar.getEntries().get(dayAfter).get(0));
    }

    /**
     * Today's trimmed calendar moved by whole days with only the hour set; at(1, 14) is tomorrow
     * at 14, other fields as getNowTrimedCalendar left them.
     */
    private Date at(int daysFromToday, int hour) {
        Calendar calendar = time.getNowTrimedCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    /**
     * A selection that is no standard one, so it needs no facility of the local store.
     */
    private static XPassItem selection(String id, Date start, Friend guest) {
        XPassItem item = new XPassItem();
        item.setId(id);
        item.setName("Selection " + id);
        item.setFastPassType(FastPassType.NON_STANDARD);
        item.setStartDateTime(start);
        // Wrapped in a new ArrayList so the list is growable, unlike the fixed-size list
        // Arrays.asList returns.
        item.setGuests(new ArrayList<>(Arrays.asList(guest)));
        return item;
    }

    /**
     * Only the xid is set; it is the value getGuestIds reports.
     */
    private static Friend guest(String xid) {
        Friend friend = new Friend();
        friend.setXid(xid);
        return friend;
    }
}
