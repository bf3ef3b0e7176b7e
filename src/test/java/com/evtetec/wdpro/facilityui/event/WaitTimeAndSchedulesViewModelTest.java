/*
 * Checks the two static factories of WaitTimeAndSchedulesViewModel. The test expects a value from
 * either one, passed to FinderMapFragment.setWaitTimes, to reach the map both as a WaitTimesEvent
 * and as a SchedulesEvent. ShownMap replaces the two event setters with fields, so the test reads
 * exactly what the map was given. On success a posted wait reads as its minutes. On failure the
 * wait times report no success and read "--", while the schedules still mark a refurbished
 * facility closed. A null view model hands nothing on.
 */
package com.evtetec.wdpro.facilityui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.fragments.FinderMapFragment;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ConnectException;

/**
 * The wait times the home screen polls for today reach its map and list as the schedules and
 * wait times those show, successful or failed as the poll was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaitTimeAndSchedulesViewModelTest {

    /**
     * Only the two event setters are overridden; the overload taking the view model is inherited,
     * so the tests go through it and see what it forwards.
     */
    private static final class ShownMap extends FinderMapFragment {
        WaitTimesEvent waitTimes;
        SchedulesEvent schedules;

        @Override
        public void setWaitTimes(WaitTimesEvent waitTimesEvent) {
            waitTimes = waitTimesEvent;
        }

        @Override
        public void setSchedules(SchedulesEvent schedulesEvent) {
            schedules = schedulesEvent;
        }
    }

    /**
     * One REFURBISHMENT schedule for "Boat" from an hour before now to an hour after (3,600,000 ms
     * each way), so the window surely covers the moment the assertions run.
     */
    private static ArrayListMultimap<String, Schedule> refurbishedBoat() {
        long now = System.currentTimeMillis();
        ArrayListMultimap<String, Schedule> schedules = ArrayListMultimap.create();
        schedules.put("Boat", new Schedule.Builder().facilityId("Boat").type(Schedule.ScheduleType.REFURBISHMENT)
                .startDate(now - 3600000L).endDate(now + 3600000L).build());
        return schedules;
    }

    @Test
    public void todaysWaitTimesAndSchedulesReachTheMap() {
        WaitTimeInfo tower = new WaitTimeInfo();
        tower.id = "Tower";
        tower.waitTime = new WaitTimeInfo.WaitTime();
        tower.waitTime.status = "Operating";
        tower.waitTime.postedWaitMinutes = 35;
        ShownMap map = new ShownMap();

        // Wait infos are keyed by facility id; here only "Tower" has one.
        map.setWaitTimes(WaitTimeAndSchedulesViewModel.newSuccessfulEvent(ImmutableMap.of("Tower", tower),
                refurbishedBoat()));

        assertTrue(map.waitTimes.isWaitTimesSuccess());
        // 35 posted minutes are expected back as the plain text "35".
        assertEquals("35", map.waitTimes.getWaitTimeStringForFacility("Tower"));
        assertTrue(map.schedules.isFacilityClosed("Boat"));
        // Tower has no schedule, so only the refurbished Boat counts as closed.
        assertFalse(map.schedules.isFacilityClosed("Tower"));
    }

    @Test
    public void aFailedPollShowsWaitTimesAsUnavailable() {
        ShownMap map = new ShownMap();

        // The failure carries a ConnectException but still brings the schedules along.
        map.setWaitTimes(WaitTimeAndSchedulesViewModel.newFailedEvent(new ConnectException(), refurbishedBoat()));

        assertFalse(map.waitTimes.isWaitTimesSuccess());
        // A failed poll reads "--" for Tower, whose wait was never loaded here.
        assertEquals("--", map.waitTimes.getWaitTimeStringForFacility("Tower"));
        assertTrue(map.schedules.isFacilityClosed("Boat"));

        // no poll yet: nothing is handed on
        ShownMap untouched = new ShownMap();
        // The cast picks the view-model overload; a bare null would match both setWaitTimes
        // overloads and not compile.
        untouched.setWaitTimes((WaitTimeAndSchedulesViewModel) null);
        assertNull(untouched.waitTimes);
    }
}
