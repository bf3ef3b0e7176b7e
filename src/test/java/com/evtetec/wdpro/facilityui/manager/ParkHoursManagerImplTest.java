/*
 * Checks that the park hours manager turns one day's schedules into one item per configured park,
 * in the config's sort order. The schedules repository is a lambda proxy that answers only
 * findParkHours with three fixed schedules. The config is built from a ParkHoursConfig.Builder
 * with one tab and no parks filtered. Expected hour texts are formatted with DateTimeUtil and the
 * same Time instance the manager gets, so they follow the 12 or 24 hour setting.
 */
package com.evtetec.wdpro.facilityui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.LoadedResult;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.WayfindingFacilityConfig;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.model.ParkHourItem;
import com.evtetec.wdpro.facilityui.util.DateTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The park hours screen shows, for each park in order, its opening hours of the day, its extra
 * hours, or that it is closed or its hours are unknown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkHoursManagerImplTest {

    /**
     * A park entry whose only distinct value is its facility id; the icon and name resources are
     * fixed values that the assertions never read.
     */
    private static ParkHourEntry park(final String id) {
        return new ParkHourEntry() {
            @Override
            public int getIconResourceId() {
                return 0;
            }

            @Override
            public String getFacilityId() {
                return id;
            }

            @Override
            public int getNameResourceId() {
                return R.string.hours;
            }
        };
    }

    /**
     * Builds a schedule of the given type for the park, running from start to end, both taken as
     * Dates.
     */
    private static Schedule schedule(String parkId, Schedule.ScheduleType type, Calendar start, Calendar end) {
        return new Schedule.Builder().facilityId(parkId).type(type).startDate(start.getTime())
                .endDate(end.getTime()).build();
    }

    /**
     * Copies day and sets only the hour of day, so day itself is never changed and repeated calls
     * stay independent; all other fields keep day's values.
     */
    private static Calendar at(Calendar day, int hour) {
        Calendar calendar = (Calendar) day.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar;
    }

    @Test
    public void eachParkShowsItsHoursOfTheDay() {
        Context context = RuntimeEnvironment.getApplication();
        Time time = new Time();
        Calendar day = time.getNowTrimedCalendar();
        // P1 opens 8 to 22 with extra hours from 7 to 8. The closed schedule uses the id p2 in
        // lower case, and the test still expects P2 to show as closed. P3 gets no schedule.
        final Result<Schedule> parkSchedules = new LoadedResult<>(
                schedule("P1", Schedule.ScheduleType.OPERATING, at(day, 8), at(day, 22)),
                schedule("P1", Schedule.ScheduleType.EXTRA_MAGIC_HOURS, at(day, 7), at(day, 8)),
                schedule("p2", Schedule.ScheduleType.CLOSED, at(day, 0), at(day, 23)));
        // findParkHours answers the three schedules whatever its arguments; any other method gets
        // an empty result.
        SchedulesRepository schedules = (SchedulesRepository) java.lang.reflect.Proxy.newProxyInstance(
                SchedulesRepository.class.getClassLoader(), new Class<?>[] {SchedulesRepository.class},
                (proxy, method, args) -> method.getName().equals("findParkHours") ? parkSchedules
                        : new LoadedResult<Schedule>());
        // An empty filter list, the sort order P1, P2, P3, and only the park hours tab, added to
        // the builder's existing tab list.
        final ParkHoursConfig.Builder builder = new ParkHoursConfig.Builder();
        builder.parksToFilter = new ArrayList<>();
        builder.parksSortOrder = Arrays.asList("P1", "P2", "P3");
        builder.parkHoursTabs.add(ParkHoursConfig.ParkHourTabType.PARK_HOURS_TAB);
        FacilityConfig facilityConfig = new FacilityConfig() {
            @Override
            public boolean isDistinctlyEnabled() {
                return false;
            }

            @Override
            public Set<FacilityType> getFacilityTypesWithWaitTime() {
                return Collections.emptySet();
            }

            @Override
            public WayfindingFacilityConfig getWayfindingFacilityConfig() {
                return null;
            }

            // A new config is built from the same builder on each call, with the byte argument 0.
            @Override
            public ParkHoursConfig getParkHoursConfig() {
                return new ParkHoursConfig(builder, (byte) 0);
            }

            @Override
            public String getDestination() {
                return "dlr";
            }
        };
        ParkHoursManagerImpl manager = new ParkHoursManagerImpl(context, new FacilityDAO(null), schedules, time,
                Arrays.asList(park("P1"), park("P2"), park("P3")), null, facilityConfig);

        ParkHoursManager.ParkHoursEvent event = manager.fetchParkHoursInformation(new Date());

        assertTrue(event.isSuccess());
        // Three items, one per park entry, in the sort order P1, P2, P3.
        assertEquals(3, event.parkHours.size());
        ParkHourItem first = event.parkHours.get(0);
        // ten holds the 22 o'clock closing time; eight is both P1's opening and the end of its
        // extra hours.
        String eight = DateTimeUtil.formatDate12or24Hour(context, time, at(day, 8).getTimeInMillis());
        String ten = DateTimeUtil.formatDate12or24Hour(context, time, at(day, 22).getTimeInMillis());
        String seven = DateTimeUtil.formatDate12or24Hour(context, time, at(day, 7).getTimeInMillis());
        assertEquals(eight + " to " + ten, first.openHours);
        assertEquals(Collections.singletonList(seven + " to " + eight), first.extraHours);
        // P2 is closed by its schedule; P3 has no schedule and shows that its hours are
        // unavailable.
        assertEquals("Closed", event.parkHours.get(1).openHours);
        assertEquals("Hours Unavailable", event.parkHours.get(2).openHours);
        // No refurbishment or private event schedules were supplied, so both lists are empty.
        assertTrue(event.refurbs.isEmpty());
        assertTrue(event.privateEvents.isEmpty());
    }
}
