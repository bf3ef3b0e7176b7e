/*
 * Covers the two ways AnnualPassBlockoutManagerImpl finds days a pass does not admit.
 * loadBlockoutDates is expected to query the schedules repository once per day of a window, by a
 * "yyyy-MM-dd" key, and keep the days that hold a schedule of the requested type.
 * fetchBlockoutDates reads the blockouts of the filter's blockout type and keeps those inside a
 * window of days. Both tests run as plain JUnit, without Robolectric, on a Time fixed to the
 * America/Los_Angeles zone.
 */
package com.evtetec.wdpro.facilityui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.model.Blockout;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.repository.BlockoutsRepository;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.LoadedResult;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader;

import org.junit.Test;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The days an annual pass does not admit: from the blockouts of the pass type for the park hours
 * calendar, and from the schedules of a blockout type for the passes screen.
 */
public class AnnualPassBlockoutManagerImplTest {

    /**
     * A fixed zone makes the day keys and trimmed days independent of the machine running the
     * test.
     */
    private final Time time = new Time(TimeZone.getTimeZone("America/Los_Angeles"));

    /** Schedules by day, as the schedules table holds them. */
    private static final class SchedulesByDay implements SchedulesRepository {
        /**
         * Schedules keyed by formatted day; a day with no entry answers with an empty result.
         */
        final Map<String, List<Schedule>> byDay = new HashMap<>();
        /**
         * Every key asked for, repeats included, so its size gives the number of days queried.
         */
        final List<String> asked = new ArrayList<>();

        @Override
        public Result<Schedule> findByScheduleDate(String scheduleDate) {
            asked.add(scheduleDate);
            List<Schedule> schedules = byDay.containsKey(scheduleDate) ? byDay.get(scheduleDate)
                    : Collections.<Schedule>emptyList();
            return new LoadedResult<>(schedules.toArray(new Schedule[0]));
        }

        @Override
        public Result<Schedule> findByFacilityIdAndDate(String facilityId, String scheduleDate) {
            // This and the other lookups throw, so the test fails if the manager uses any query
            // but findByScheduleDate.
            throw new UnsupportedOperationException();
        }

        @Override
        public Result<Schedule> findByFacilityIdAndDate(String facilityId, String scheduleDate, long interval) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Result<Schedule> findByFacilityIdAndDate(String facilityId, Date date) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Result<Schedule> findByScheduleDateAndFacilityType(String scheduleDate,
                Facility.FacilityDataType facilityType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Result<Schedule> findParkHours(Date scheduleDate) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Result<Schedule> findPrivateEvents(Date scheduleDate) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Result<Schedule> findRefurbishments(Date scheduleDate) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * A schedule with only its type set; the type is the only thing these tests match on.
     */
    private static Schedule of(Schedule.ScheduleType type) {
        return new Schedule.Builder().type(type).build();
    }

    @Test
    public void daysHoldingAScheduleOfTheTypeAreBlockedOut() {
        SchedulesByDay schedules = new SchedulesByDay();
        // Keys are formatted by the test's own Time, in its zone, so they name the same days the
        // manager works with.
        DateFormat format = time.createFormatter("yyyy-MM-dd");
        Calendar day = time.getNowTrimedCalendar();
        Date today = day.getTime();
        // The same Calendar is moved twice: today + 2, then today + 12, which lies beyond a 7-day
        // window.
        day.add(Calendar.DATE, 2);
        Date inTwoDays = day.getTime();
        day.add(Calendar.DATE, 10);
        Date outsideWindow = day.getTime();
        // Today holds an OPERATING and a CLOSED schedule; one schedule of the asked type among
        // others is enough.
        schedules.byDay.put(format.format(today), Arrays.asList(of(Schedule.ScheduleType.OPERATING),
                of(Schedule.ScheduleType.CLOSED)));
        schedules.byDay.put(format.format(inTwoDays), Collections.singletonList(of(Schedule.ScheduleType.CLOSED)));
        schedules.byDay.put(format.format(outsideWindow), Collections.singletonList(of(Schedule.ScheduleType.CLOSED)));
        // Today plus 86,400,000 ms (24 hours) gives tomorrow, which holds only OPERATING and so is
        // not blocked.
        schedules.byDay.put(format.format(new Date(today.getTime() + 86400000L)),
                Collections.singletonList(of(Schedule.ScheduleType.OPERATING)));

        // Only the schedules repository is given; the other collaborators are null.
        AnnualPassBlockoutManagerImpl manager = new AnnualPassBlockoutManagerImpl(null, null, schedules, time);
        List<Date> blocked = manager.loadBlockoutDates(Schedule.ScheduleType.CLOSED, 7);

        // Days come back in date order; tomorrow (wrong type) and today + 12 (outside the window)
        // are excluded.
        assertEquals(Arrays.asList(today, inTwoDays), blocked);
        // Seven lookups: one per day of the window, whether or not that day holds schedules.
        assertEquals(7, schedules.asked.size());
    }

    @Test
    public void theCalendarShowsTheBlockoutsOfThePassInTheWindow() {
        // This test takes the host calendar's now rather than Time; it only needs offsets of 3 and
        // 40 days.
        final Calendar now = Calendar.getInstance();
        Calendar soon = (Calendar) now.clone();
        soon.add(Calendar.DATE, 3);
        Calendar late = (Calendar) now.clone();
        late.add(Calendar.DATE, 40);
        // The same pass has one blockout 3 days ahead and one 40 days ahead.
        final List<Blockout> gold = Arrays.asList(new Blockout(soon.getTime(), "gold-annual-pass"),
                new Blockout(late.getTime(), "gold-annual-pass"));
        BlockoutsRepository blockouts = new BlockoutsRepository() {
            @Override
            public Result<Blockout> getBlockoutByType(Blockout.BlockoutType type) {
                // Only the gold type gets the two blockouts; any other type gets an empty loaded
                // result.
                return type == Blockout.BlockoutType.BLOCK_OUT_MDX_GOLD
                        ? new LoadedResult<>(gold.toArray(new Blockout[0])) : new LoadedResult<Blockout>();
            }
        };
        // The filter whose blockout type drives the lookup; its display name is unused here.
        ParkHoursHeader.Filter goldPass = new ParkHoursHeader.Filter() {
            @Override
            public int getDisplayName() {
                return 0;
            }

            @Override
            public Blockout.BlockoutType getBlockoutType() {
                return Blockout.BlockoutType.BLOCK_OUT_MDX_GOLD;
            }
        };
        AnnualPassBlockoutManagerImpl manager = new AnnualPassBlockoutManagerImpl(null, blockouts, null, time);

        // With a 30-day window the blockout 3 days out is kept and the one 40 days out is dropped;
        // the payload is copied into a list to compare in order.
        assertEquals(Collections.singletonList(soon.getTime()),
                new ArrayList<>(manager.fetchBlockoutDates(goldPass, 30).getPayload()));
        // A null filter yields an empty payload rather than a failure.
        assertTrue(manager.fetchBlockoutDates(null, 30).getPayload().isEmpty());
    }
}
