/*
 * Checks that updating a dining order posts its participants as a URL-encoded form whose decoded
 * values match what the guest gave. Each test starts a new local server and a client wired to it
 * through an OAuth client whose account holds a guest token, and it stops the server afterwards.
 * The test answers the participants path with an empty JSON object and calls the client. It then
 * reads back the last request body the server received at that path and splits it into decoded key
 * and value pairs.
 */
package com.evtetec.wdpro.service.business.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.model.dining.BookingEnvironment;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The participants of a dining order reach the booking service as a form, each value as the
 * guest gave it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiningApiClientImplTest {

    /**
     * The local server answers at this path, the order URL handed to the client ends with it, and
     * the request is read back by it, so all three uses must match.
     */
    private static final String PARTICIPANTS_PATH = "/booking-service/dining-orders/8710/participants";

    private LocalServer server;
    private DiningApiClientImpl client;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // The guest auth token is stored on the manager's account before the OAuth client built
        // from that manager exists.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        // The environment sends the service base URL to the local server and fixes the default
        // time zone; the null and the new Time fill the remaining constructor arguments.
        client = new DiningApiClientImpl(new OAuthApiClient(authenticationManager, httpApiClient), new BookingEnvironment() {
            @Override
            public String getServiceBaseUrl() {
                return server.url();
            }

            @Override
            public TimeZone getDefaultTimezone() {
                return TimeZone.getTimeZone("America/New_York");
            }
        }, null, new Time());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void participantValuesReachTheServiceUnaltered() throws IOException {
        server.answer(PARTICIPANTS_PATH, 200, "{}");
        GuestDTO.EmailDTO.Builder email = new GuestDTO.EmailDTO.Builder();
        email.emailAddress = "ann+dine@example.com";
        GuestDTO guestDTO = new GuestDTO();
        guestDTO.emails = Collections.singletonList(email.build());
        // The plus in the address and the ampersand in the last name must be escaped by form
        // encoding: sent raw, the ampersand would split the last name into another pair and the
        // plus would decode to a space.
        Guest owner = new Guest.Builder(guestDTO).firstName("Ann").lastName("Lee & Ray").age(40).build();

        // The owner is the only participant, since the list of other guests is empty, so the
        // owner's fields go out under guestInfo1.
        assertTrue(client.updateDiningOrder(owner, Collections.<Guest>emptyList(),
                "https://api.example" + PARTICIPANTS_PATH));

        Map<String, String> form = new HashMap<>();
        // Each pair is split only at its first equals sign, so a value holding one stays whole; a
        // key with no equals sign maps to an empty string. Decoding after splitting keeps an
        // encoded ampersand inside its value: "guestInfo1%5BlastName%5D=Lee+%26+Ray" gives the key
        // guestInfo1[lastName] and the value "Lee & Ray".
        for (String pair : server.last(PARTICIPANTS_PATH).body.split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        assertEquals("ann+dine@example.com", form.get("guestInfo1[emailAddress]"));
        assertEquals("Lee & Ray", form.get("guestInfo1[lastName]"));
        // As the first and only participant, the owner gets participant number 1.
        assertEquals("1", form.get("guestInfo1[participantId]"));
    }
}
