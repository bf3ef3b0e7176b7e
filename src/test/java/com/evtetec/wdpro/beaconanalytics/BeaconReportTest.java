/*
 * Robolectric tests that drive BeaconAnalytics end to end against a local HTTP server. setUp
 * starts a server on a free port that records each request's method, path and body in a queue,
 * then loads a two-entry analytics configuration whose report URIs point at that server. The tests
 * feed sightings and region exits into the analytics object and take the recorded requests from
 * the queue through nextRequest, which idles the main looper between polls so work posted there
 * can run. RecordingMonitor keeps registered notifiers in a map so a test can check what was
 * registered and under which key. The offline test hides the active network, then restores it
 * before calling postCachedReports.
 */
package com.evtetec.wdpro.beaconanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.evtetec.wdpro.beaconservices.manager.BeaconConfigImpl;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;
import com.evtetec.wdpro.beaconservices.model.RegionBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Beacon sightings become reports for the configured report URLs whose regions contain the
 * sighting; while offline they are cached and sent once the device is online again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeaconReportTest {

    /**
     * Beacon UUIDs of the two configs; the park config lists its UUID bare, while the shop config
     * lists its UUID with a ":5" suffix as written.
     */
    private static final String PARK_UUID = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6";
    private static final String SHOP_UUID = "74278bda-b644-4520-8f0c-720eaf059935";

    private HttpServer server;
    /**
     * Filled on the server's handler thread and drained on the test thread, hence a thread-safe
     * blocking queue; each entry is {method, path, body}.
     */
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    private RecordingMonitor monitor;
    private BeaconAnalytics analytics;
    private Region parkRegion;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so repeated runs don't clash; the backlog
        // argument of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The body is read to its end before the response is sent, so the entry is
                // complete once it is in the queue.
                received.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        read(exchange.getRequestBody())});
                // Status 204 with length -1 means no response body; closing the exchange ends the
                // request so the client's call returns.
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            }
        });
        server.start();
        // The real port is only known after start, so the report URIs are built from it here.
        final String base = "http://localhost:" + server.getAddress().getPort();

        final Context context = RuntimeEnvironment.getApplication();
        final BeaconConfigImpl config = new BeaconConfigImpl(context);
        // The park config reports to /park and asks to include location; the shop config reports
        // to /shop with no include list.
        config.loadFrom("{\"beaconAnalytics\":["
                + "{\"name\":\"park\",\"beacons\":[\"" + PARK_UUID + "\"],"
                + "\"configuration\":{\"reportURI\":\"" + base + "/park\",\"include\":[\"location\"]}},"
                + "{\"name\":\"shop\",\"beacons\":[\"" + SHOP_UUID + ":5\"],"
                + "\"configuration\":{\"reportURI\":\"" + base + "/shop\"}}]}");
        monitor = new RecordingMonitor();
        analytics = new BeaconAnalytics(context, config, monitor, null, null, null);
        // Built from the park UUID alone; used both as the ranging region and as the region that
        // is exited.
        parkRegion = new RegionBuilder(PARK_UUID).build();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once and frees its port for the next test.
        server.stop(0);
    }

    @Test
    public void sightingInAMonitoredRegionIsReportedToItsConfigOnly() throws Exception {
        // The device id given here is expected in the deviceId field of every report body.
        analytics.configure("device-1");
        analytics.setEnabled(true);

        // Both configs' regions are monitored through one notifier.
        assertSame(analytics, monitor.notifiers.get("beaconAnalytics"));
        // One region per config, and setUp loads two configs.
        assertEquals(2, analytics.getRegions().size());

        // One park beacon with major 12 and minor 34; only the park config matches it, so the next
        // request must be for /park.
        analytics.didRangeBeaconsInRegion(Collections.singletonList(beacon(PARK_UUID, 12, 34)), parkRegion);

        final String[] request = nextRequest();
        assertEquals("PUT", request[0]);
        assertEquals("/park", request[1]);
        final JSONObject report = new JSONObject(request[2]);
        assertEquals("entrance", report.getString("event"));
        assertEquals("device-1", report.getString("deviceId"));
        // The report carries the UUID upper-cased, so the expected value is converted the same
        // way.
        assertEquals(PARK_UUID.toUpperCase(), report.getString("uuid"));
        assertEquals(12, report.getInt("major"));
        assertEquals(34, report.getInt("minor"));
        assertFalse(report.has("regionId"));

        // The same beacon within a minute is not reported again.
        analytics.didRangeBeaconsInRegion(Collections.singletonList(beacon(PARK_UUID, 12, 34)), parkRegion);
        // The looper is idled so a report for the repeat sighting would be posted before the poll;
        // a one-second poll that returns null shows none reached the server.
        ShadowLooper.idleMainLooper();
        assertNull(received.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void reportsMadeOfflineAreSentWhenOnline() throws Exception {
        analytics.configure("device-2");
        analytics.setEnabled(true);
        final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the offline part.
        final android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);

        // An exit from the park region while offline; nothing is expected at the server until the
        // network returns.
        analytics.didExitRegion(parkRegion);
        ShadowLooper.idleMainLooper();
        assertNull(received.poll(1, TimeUnit.SECONDS));

        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network back, postCachedReports sends the held report and nextRequest waits for
        // it.
        analytics.postCachedReports();

        final String[] request = nextRequest();
        assertEquals("/park", request[1]);
        final JSONObject report = new JSONObject(request[2]);
        // The cached report keeps its exit event and the device id given to configure.
        assertEquals("exit", report.getString("event"));
        assertEquals("device-2", report.getString("deviceId"));
        assertFalse(report.has("regionId"));
    }

    /**
     * Up to 100 rounds of idling the main looper and polling for 100 ms, about ten seconds in all,
     * so work the analytics posts to the looper gets to run between polls.
     */
    private String[] nextRequest() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            final String[] request = received.poll(100, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
        }
        // A last poll without idling gives a request still in flight one more second; null fails
        // the test with the message.
        final String[] request = received.poll(1, TimeUnit.SECONDS);
        assertNotNull("no report reached the server", request);
        return request;
    }

    private static Beacon beacon(String uuid, int major, int minor) {
        // Major and minor go in as decimal strings because the builder's identifiers take strings;
        // rssi -60 and txPower -59 are fixed for every beacon built here.
        return new Beacon.Builder().setId1(uuid).setId2(String.valueOf(major)).setId3(String.valueOf(minor))
                .setRssi(-60).setTxPower(-59).build();
    }

    private static String read(InputStream in) throws IOException {
        // Reads the stream to its end in 1 KB chunks and decodes all the bytes as UTF-8.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Records notifiers by reporter key only; like Map.put and Map.remove, both methods return the
     * notifier held before under that key, or null.
     */
    private static final class RecordingMonitor implements BeaconMonitor {
        final Map<String, Notifier> notifiers = new HashMap<>();

        @Override
        public Notifier registerNotifier(String reporter, Notifier notifier) {
            return notifiers.put(reporter, notifier);
        }

        @Override
        public Notifier unregisterNotifier(String reporter) {
            return notifiers.remove(reporter);
        }
    }
}
