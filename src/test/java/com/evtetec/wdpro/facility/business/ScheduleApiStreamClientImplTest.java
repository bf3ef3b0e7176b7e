/*
 * Runs a schedule sync against a local HTTP server and reads the stored blockouts back from a
 * fresh database. setUp starts the server first, because its URL feeds both the sign-in manager
 * and the service base URL. It then opens the database, which the parser handler writes to through
 * the update DAOs. The test registers the server answers, calls retrieveSchedules, and then
 * queries through ScheduleDAO and BlockoutsDAO. tearDown stops the server and closes the database
 * after each test.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.database.FreshDatabase;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneyAndroidSqliteOpenHelper;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facility.dao.BlockoutsDAO;
import com.evtetec.wdpro.facility.dao.MealPeriodUpdateDAO;
import com.evtetec.wdpro.facility.dao.ScheduleDAO;
import com.evtetec.wdpro.facility.dao.ScheduleUpdateDAO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.Blockout;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * A schedule sync stores the blockout days of the annual passes, which the passes screens then
 * find by the pass's blockout schedule type and by its blockout type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleApiStreamClientImplTest {

    /**
     * These ids appear both in the request paths the server answers and in the facility id
     * expected on the stored rows.
     */
    private static final String DESTINATION = "80007798;entityType=destination";
    private static final String PARK = "80007944;entityType=theme-park";

    /**
     * The same Time is given to the parser, the DAOs and the formatter, so dates are written and
     * read back in one zone.
     */
    private final Time time = new Time(TimeZone.getTimeZone("America/New_York"));
    private LocalServer server;
    private DisneySqliteOpenHelper helper;
    private ScheduleApiStreamClientImpl client;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        // A single HTTP client serves both the sign-in manager and the OAuth client.
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        // This is final so the anonymous FacilityEnvironment can capture it.
        final String baseUrl = server.url();
        DisneyLocale locale = new DisneyLocale("en", "us");
        // Each test gets a new database, so rows from an earlier run cannot affect the counts
        // below.
        helper = FreshDatabase.open(RuntimeEnvironment.getApplication(), locale);
        DisneyAndroidSqliteOpenHelper wrapper = new DisneyAndroidSqliteOpenHelper(helper);
        client = new ScheduleApiStreamClientImpl(
                new OAuthApiClient(TestAuthentication.newManager(httpApiClient, baseUrl, "public"), httpApiClient),
                new ScheduleParserHandlerImpl(new ScheduleUpdateDAO(wrapper), new MealPeriodUpdateDAO(wrapper, time), time),
                new FacilityEnvironment() {
                    @Override
                    public String getServiceBaseUrl() {
                        return baseUrl;
                    }
                }, time, locale);
    }

    @After
    public void tearDown() {
        server.stop();
        helper.close();
    }

    @Test
    public void syncedBlockoutDaysAreFoundByThePassType() throws IOException {
        // With no activities in the answer, every schedule stored comes from the calendar
        // blockouts.
        server.answer("/mobile-service/public/ancestor-activities-schedules/" + DESTINATION, 200, "{\"activities\": []}");
        // The platinum type lists two days and the water-parks type lists one, so each type can be
        // checked on its own.
        server.answer("/mobile-service/public/finder/calendar/" + DESTINATION, 200, "{\"locations\": [{\"id\": \"" + PARK + "\","
                + " \"blockouts\": [{\"type\": \"platinum-annual-pass\", \"date\": [\"2030-03-14\", \"2030-03-15\"]},"
                + " {\"type\": \"water-parks-annual\", \"date\": [\"2030-03-20\"]}]}]}");

        client.retrieveSchedules(DESTINATION, "theme-park", "2030-03-01", "2030-03-31", "2030-03-31", null, false);

        ScheduleDAO schedules = new ScheduleDAO(helper, time);
        // Exactly one schedule on the first platinum day shows that each day is stored once, with
        // that day's type and the park's id.
        List<Schedule> day = schedules.findByScheduleDate("2030-03-14");
        assertEquals(1, day.size());
        assertEquals(Schedule.ScheduleType.BLOCK_OUT_MDX_PLATINUM, day.get(0).getType());
        assertEquals(PARK, day.get(0).getFacilityId());
        assertEquals(Schedule.ScheduleType.BLOCK_OUT_MDX_WATER_PARKS,
                schedules.findByScheduleDate("2030-03-20").get(0).getType());

        // Start dates are formatted with the test's Time, so the read-back strings use the zone
        // the rows were written in.
        SimpleDateFormat format = time.createFormatter("yyyy-MM-dd");
        List<String> platinumDays = new ArrayList<>();
        for (Blockout blockout : new BlockoutsDAO(helper, time).getBlockoutByType(Blockout.BlockoutType.BLOCK_OUT_MDX_PLATINUM)) {
            platinumDays.add(format.format(blockout.getStartDate()));
        }
        // Only the two platinum days come back, in order, and the water-parks day is left out.
        assertEquals(Arrays.asList("2030-03-14", "2030-03-15"), platinumDays);
    }
}
