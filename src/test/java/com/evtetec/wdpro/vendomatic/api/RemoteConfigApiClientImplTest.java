/*
 * Serves a configuration document from a LocalServer and checks that RemoteConfigApiClientImpl
 * fetches it with GET from the URL its environment returns, and sends the token set up in
 * TestAuthentication as a bearer Authorization header. It also checks that each value is read as
 * the type of its field, and that a key missing from the answer stays null. Each test gets its own
 * server, created in setUp and stopped in tearDown.
 */
package com.evtetec.wdpro.vendomatic.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.evtetec.wdpro.vendomatic.model.RemoteConfigEnvironment;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The remote configuration is fetched, with the public token, from the url of the environment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigApiClientImplTest {

    /**
     * A new server for each test, so answers and recorded requests never leak from one test to
     * another.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is stopped in every case.
        server.stop();
    }

    @Test
    public void fetchConfigurationReadsTheServedValues() throws Exception {
        // The answer mixes booleans, numbers written as strings, a bare number and a string
        // holding JSON, and it leaves out enableDineMods.
        server.answer("/vendomatic/config/mdx-android", 200, "{\"values\":{"
                + "\"enableTicketSales\":true,\"enableProfileGCv5\":false,"
                + "\"minAppVersionForFastPass\":\"4.10\",\"minAppVersionCodeForTicketSalesAndroid\":\"491\","
                + "\"dineMobileOrderBeaconRangingDurationMillis\":5000,\"beaconConfig\":\"{}\"}}");
        final String url = server.url() + "/vendomatic/config/mdx-android";
        // Points the client at the local server's path instead of a real environment.
        RemoteConfigEnvironment environment = new RemoteConfigEnvironment() {
            @Override
            public String getRemoteConfigurationUrl() {
                return url;
            }
        };
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        // The manager gets its token from the local server under "public-1", which the request
        // below is expected to carry.
        AuthenticationManager manager = TestAuthentication.newManager(httpApiClient, server.url(), "public-1");

        RemoteConfig config = new RemoteConfigApiClientImpl(environment, new OAuthApiClient(manager, httpApiClient))
                .fetchConfiguration();

        assertTrue(config.values.enableTicketSales);
        assertEquals(Boolean.FALSE, config.values.enableProfileGCv5);
        // A key missing from the answer stays null instead of defaulting to false.
        assertNull(config.values.enableDineMods);
        assertEquals("4.10", config.values.minAppVersionForFastPass);
        assertEquals("491", config.values.minAppVersionCodeForTicketSalesAndroid);
        // The bare number 5000 is read into a long.
        assertEquals(5000L, config.values.dineMobileOrderBeaconRangingDurationMillis);
        // beaconConfig is kept as raw text, not parsed.
        assertEquals("{}", config.values.beaconConfig);
        LocalServer.Recorded request = server.last("/vendomatic/config/mdx-android");
        assertEquals("GET", request.method);
        assertEquals("BEARER public-1", request.headers.getFirst("Authorization"));
    }
}
