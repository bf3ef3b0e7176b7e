/*
 * Drives MdxParkHoursManagerImpl.fetchParkHoursInformation for today with stubs in place of its
 * collaborators. A dynamic proxy stands in for the schedules repository and serves storedSchedules
 * from findParkHours. A single ParkHourEntry makes Epcot's facility id the one known park. A
 * service stub counts its calls and parses a canned JSON answer with Gson. Stored schedules must
 * be added before manager() is called, because it copies them then. The tests check when the
 * service is asked, which parks appear and how each schedule type turns into display text.
 */
package com.evtetec.wdpro.android.mdx.business.parkhours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.LoadedResult;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.WayfindingFacilityConfig;
import com.evtetec.wdpro.facilityui.manager.ParkHoursConfig;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.model.ParkHourItem;
import com.google.gson.Gson;

import org.junit.Before;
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
 * When the stored schedules give no park any hours for a day, the park hours come from the park
 * hours service: each named park gets the hours its schedules give for that day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MdxParkHoursManagerImplTest {

    private Context context;
    private Time time;
    private Date today;
    private String todayText;
    private String tomorrowText;
    /**
     * Schedules the repository stub reports as already stored for the park; copied once when
     * manager() runs, so later additions are not seen.
     */
    private final List<Schedule> storedSchedules = new ArrayList<>();
    /**
     * Incremented by the service stub on each getParkHours call, showing whether the manager fell
     * back to the service.
     */
    private int serviceCalls;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        time = new Time();
        // Today at the trimmed calendar's time; its yyyy-MM-dd text and that of the next day fill
        // the date fields of the canned answers.
        today = time.getNowTrimedCalendar().getTime();
        todayText = time.createFormatter("yyyy-MM-dd").format(today);
        tomorrowText = time.createFormatter("yyyy-MM-dd").format(time.addToDate(today, Calendar.DAY_OF_MONTH, 1));
    }

    @Test
    public void hoursOfTheDayComeFromTheServiceWhenNoStoredScheduleHasThem() {
        // The known park has a tomorrow entry that must be ignored plus today's Operating, Extra
        // Magic Hours and Special Ticketed Event entries; park id 1 has no ParkHourEntry.
        String answer = "[{\"id\": \"80007838\", \"name\": \"Epcot\", \"schedule\": {\"schedules\": ["
                + "{\"type\": \"Operating\", \"date\": \"" + tomorrowText + "\", \"startTime\": \"10:00:00\", \"endTime\": \"20:00:00\"},"
                + "{\"type\": \"Operating\", \"date\": \"" + todayText + "\", \"startTime\": \"09:00:00\", \"endTime\": \"21:00:00\"},"
                + "{\"type\": \"Extra Magic Hours\", \"date\": \"" + todayText + "\", \"startTime\": \"21:00:00\", \"endTime\": \"23:00:00\"},"
                + "{\"type\": \"Special Ticketed Event\", \"date\": \"" + todayText + "\", \"startTime\": \"19:00:00\", \"endTime\": \"23:30:00\"}]}},"
                + "{\"id\": \"1\", \"name\": \"A park this app does not know\", \"schedule\": {\"schedules\": ["
                + "{\"type\": \"Operating\", \"date\": \"" + todayText + "\", \"startTime\": \"09:00:00\", \"endTime\": \"17:00:00\"}]}}]";

        ParkHoursManager.ParkHoursEvent event = manager(answer).fetchParkHoursInformation(today);

        // One service call and one park: the park with id 1 is dropped because no entry names it.
        assertEquals(1, serviceCalls);
        assertEquals(1, event.parkHours.size());
        ParkHourItem park = event.parkHours.get(0);
        // The shown name comes from the entry's name resource, not the name in the answer.
        assertEquals(context.getString(com.evtetec.wdpro.android.mdx.R.string.epcot_label), park.parkName);
        // Today's 09:00 to 21:00 Operating entry becomes 9:00 AM to 9:00 PM; tomorrow's 10:00 to
        // 20:00 entry leaves no trace.
        assertEquals("9:00 AM to 9:00 PM", park.openHours);
        // Extra hours and special ticketed events each become a list of ranges, here one each:
        // 21:00–23:00 and 19:00–23:30.
        assertEquals(Collections.singletonList("9:00 PM to 11:00 PM"), park.extraHours);
        assertEquals(Collections.singletonList("7:00 PM to 11:30 PM"), park.specialTicketedEvent);
    }

    @Test
    public void parkUnderRefurbishmentShowsTheRefurbishmentLabel() {
        // A Refurbishment entry alone for the day; the hours text is replaced by the refurbishment
        // label rather than 12:00 AM to 11:59 PM.
        String answer = "[{\"id\": \"80007838\", \"name\": \"Epcot\", \"schedule\": {\"schedules\": ["
                + "{\"type\": \"Refurbishment\", \"date\": \"" + todayText + "\", \"startTime\": \"00:00:00\", \"endTime\": \"23:59:00\"}]}}]";

        ParkHoursManager.ParkHoursEvent event = manager(answer).fetchParkHoursInformation(today);

        assertEquals(context.getString(com.evtetec.wdpro.android.mdx.R.string.refurbishment_hours_label),
                event.parkHours.get(0).openHours);
    }

    @Test
    public void storedHoursAreKeptWithoutAskingTheService() {
        // A stored Operating schedule for today from 8:00 to 22:00, built from clones of the
        // trimmed calendar so open and close share the day.
        Calendar day = time.getNowTrimedCalendar();
        Calendar open = (Calendar) day.clone();
        open.set(Calendar.HOUR_OF_DAY, 8);
        Calendar close = (Calendar) day.clone();
        close.set(Calendar.HOUR_OF_DAY, 22);
        storedSchedules.add(new Schedule.Builder().facilityId("80007838").type(Schedule.ScheduleType.OPERATING)
                .startDate(open.getTime()).endDate(close.getTime()).build());

        // The service answer is empty, so hours shown here can only come from the stored schedule,
        // and the counter must stay 0.
        ParkHoursManager.ParkHoursEvent event = manager("[]").fetchParkHoursInformation(today);

        assertEquals(0, serviceCalls);
        assertEquals("8:00 AM to 10:00 PM", event.parkHours.get(0).openHours);
    }

    private MdxParkHoursManagerImpl manager(final String serviceAnswer) {
        // Snapshot of the stored schedules, fixed for the life of this manager.
        final Result<Schedule> parkSchedules = new LoadedResult<>(storedSchedules.toArray(new Schedule[0]));
        // The proxy implements every repository method: findParkHours returns the snapshot and any
        // other method an empty LoadedResult.
        SchedulesRepository schedules = (SchedulesRepository) java.lang.reflect.Proxy.newProxyInstance(
                SchedulesRepository.class.getClassLoader(), new Class<?>[] {SchedulesRepository.class},
                (proxy, method, args) -> method.getName().equals("findParkHours") ? parkSchedules
                        : new LoadedResult<Schedule>());
        // No parks filtered, Epcot's id as the only sort entry and only the park hours tab shown.
        final ParkHoursConfig.Builder builder = new ParkHoursConfig.Builder();
        builder.parksToFilter = new ArrayList<>();
        builder.parksSortOrder = Collections.singletonList("80007838");
        builder.parkHoursTabs.add(ParkHoursConfig.ParkHourTabType.PARK_HOURS_TAB);
        // Of the config methods, getParkHoursConfig and getDestination carry data; the other three
        // return false, an empty set and null.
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

            @Override
            public ParkHoursConfig getParkHoursConfig() {
                // A new ParkHoursConfig is built from the shared builder on each call.
                return new ParkHoursConfig(builder, (byte) 0);
            }

            @Override
            public String getDestination() {
                return "80007798;entityType=destination";
            }
        };
        // The one park the manager knows: facility id 80007838 with the Epcot name resource and
        // icon 0.
        ParkHourEntry park = new ParkHourEntry() {
            @Override
            public int getIconResourceId() {
                return 0;
            }

            @Override
            public String getFacilityId() {
                return "80007838";
            }

            @Override
            public int getNameResourceId() {
                return com.evtetec.wdpro.android.mdx.R.string.epcot_label;
            }
        };
        // noCache and preload return the stub itself, so calls chained through them still reach
        // getParkHours and its counter.
        ParkHoursApiClient service = new ParkHoursApiClient() {
            @Override
            public ParkHours[] getParkHours() {
                serviceCalls++;
                return new Gson().fromJson(serviceAnswer, ParkHours[].class);
            }

            @Override
            public ParkHoursApiClient noCache() {
                return this;
            }

            @Override
            public ParkHoursApiClient preload() {
                return this;
            }
        };
        return new MdxParkHoursManagerImpl(context, new FacilityDAO(null), schedules, time, Arrays.asList(park),
                null, facilityConfig, service);
    }
}
