/*
 * Checks that WaitTimesItemSorter orders finder items using a wait-times event and a schedules
 * event given to its constructor. Six attractions are sorted: three operating with posted waits,
 * one down without minutes, and one with no wait entry. The sixth has the shortest wait but is
 * closed by a refurbishment that covers now.
 */
package com.evtetec.wdpro.facilityui.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.LoadedResult;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The wait-times finder lists the shortest waits first; facilities without a wait, or closed by
 * their schedule, come last, and equal waits go by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaitTimesItemSorterTest {

    /**
     * An attraction without facets whose id equals its name, the key that the wait entries and the
     * schedule use.
     */
    private static FinderItem attraction(String name) {
        Facility facility = new Facility.Builder().id(name).name(name).type(Facility.FacilityDataType.ATTRACTIONS)
                .build();
        return new FacilityFinderItem(facility, Collections.<FacilityFacet>emptyList(), DLRFacilityType.ATTRACTIONS);
    }

    /**
     * Builds the wait entry for facility id with a status text and posted minutes, which may be
     * null.
     */
    private static WaitTimeInfo wait(String id, String status, Integer minutes) {
        WaitTimeInfo info = new WaitTimeInfo();
        info.id = id;
        info.waitTime = new WaitTimeInfo.WaitTime();
        info.waitTime.status = status;
        info.waitTime.postedWaitMinutes = minutes;
        return info;
    }

    private static List<String> names(List<FinderItem> items) {
        List<String> names = new ArrayList<>();
        for (FinderItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void shortestWaitsComeFirst() {
        WaitTimesEvent waitTimes = new WaitTimesEvent(new LoadedResult<>(
                wait("Tower", "Operating", 60),
                wait("Boat", "Operating", 10),
                wait("Coaster", "Operating", 10),
                wait("Mine Train", "Down", null),
                wait("Rockets", "Operating", 5)));
        // The refurbishment runs from an hour before now to an hour after, so Rockets counts as
        // closed despite its 5 minute wait.
        SchedulesEvent schedules = new SchedulesEvent(Collections.singletonList(new Schedule.Builder()
                .facilityId("Rockets").type(Schedule.ScheduleType.REFURBISHMENT)
                .startDate(System.currentTimeMillis() - 3600000L).endDate(System.currentTimeMillis() + 3600000L)
                .build()));

        List<FinderItem> sorted = new WaitTimesItemSorter(RuntimeEnvironment.getApplication(), waitTimes, schedules)
                .sort(Arrays.asList(attraction("Tower"), attraction("Mine Train"), attraction("Coaster"),
                        attraction("Rockets"), attraction("Boat"), attraction("Ark")));

        // Traced: Boat and Coaster tie at 10 and go by name, then Tower at 60; after them come Ark
        // with no entry, Mine Train with no minutes, and Rockets closed.
        assertEquals(Arrays.asList("Boat", "Coaster", "Tower", "Ark", "Mine Train", "Rockets"), names(sorted));
    }
}
