/*
 * Builds the selection manager for Robolectric tests on top of a local HTTP server and a fresh
 * on-device database, so each test can script the server's answers and call the manager directly.
 * The constructor first signs a test guest in on the account. It then seeds the database with one
 * park and two attractions through the facility delta decoder, and wraps the service client in the
 * invocation proxy before handing it to the manager. The server, the database helper and one Time
 * instance are shared by the client and the manager. Tests create one backend per test and call
 * stop in their teardown; the static helpers build JSON fragments for scripted answers.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass;

import com.evtetec.wdpro.database.FreshDatabase;
import android.content.Context;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManagerImpl;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.configuration.FacilityServicesConfiguration;
import com.evtetec.wdpro.database.DisneyAndroidSqliteOpenHelper;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facility.business.FacilityDeltaDecoder;
import com.evtetec.wdpro.facility.dao.AvatarDAO;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.dao.FacilityUpdateDAO;
import com.evtetec.wdpro.facility.dao.ViewAreaDAO_Factory;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClientImpl;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.midichlorian.CacheSpec;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.wdpro.midichlorian.UIThreadEnforcer;
import com.evtetec.wdpro.service.business.FastPassApiClient;
import com.evtetec.wdpro.service.business.FastPassApiClientImpl;
import com.evtetec.wdpro.service.model.FastPassEnvironment;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * The FastPass manager wired as the app wires it (the service client behind the invocation proxy,
 * the facility and avatar stores), talking to a local FastPass service for a signed-in guest.
 */
public final class FastPassTestBackend {

    /**
     * Swid stored on the test account; the tests address the party endpoint as "/party/" + SWID.
     */
    public static final String SWID = "GUEST-SWID";
    /**
     * Xid of the signed-in guest, written into the stored profile; the landing test expects the
     * manager to report it as the logged-in xid.
     */
    public static final String GUEST_XID = "XID-ME";

    /**
     * The attraction stored on the device, in the park that the app knows as its first park.
     */
    public static final String ATTRACTION_ID = "80010208";
    /**
     * Name given to ATTRACTION_ID in FACILITIES; the party JSON from standardParty carries only
     * the id, so a test that sees this name shows it was read from the database.
     */
    public static final String ATTRACTION_NAME = "Big Mountain";
    /**
     * A second attraction in the same park; the offers test answers it as closed.
     */
    public static final String OTHER_ATTRACTION_ID = "80010209";

    /**
     * Facility delta in the decoder's added/updated/removed form: the park is added with its
     * bounding box, and both attractions are updated with that park as ancestor and fastPassPlus
     * set.
     */
    private static final String FACILITIES = "{\"added\": [{\"id\": \"80007944;entityType=theme-park\","
            + " \"type\": \"theme-park\", \"name\": \"First Park\", \"relatedLocations\": [{\"type\": \"primaryLocation\","
            + " \"coordinates\": {\"northEastBound\": {\"latitude\": 28.42, \"longitude\": -81.57},"
            + " \"southWestBound\": {\"latitude\": 28.4, \"longitude\": -81.59}}}]}],"
            + " \"updated\": [{\"id\": \"" + ATTRACTION_ID + ";entityType=Attraction\", \"type\": \"Attraction\","
            + " \"name\": \"" + ATTRACTION_NAME + "\", \"fastPassPlus\": true,"
            + " \"ancestors\": [{\"id\": \"80007944;entityType=theme-park\", \"type\": \"theme-park\"}],"
            + " \"relatedLocations\": [{\"type\": \"primaryLocation\", \"coordinates\": {\"guestEntrance\":"
            + " {\"latitude\": 28.419, \"longitude\": -81.585}}}]},"
            + " {\"id\": \"" + OTHER_ATTRACTION_ID + ";entityType=Attraction\", \"type\": \"Attraction\","
            + " \"name\": \"Little River\", \"fastPassPlus\": true,"
            + " \"ancestors\": [{\"id\": \"80007944;entityType=theme-park\", \"type\": \"theme-park\"}],"
            + " \"relatedLocations\": [{\"type\": \"primaryLocation\", \"coordinates\": {\"guestEntrance\":"
            + " {\"latitude\": 28.417, \"longitude\": -81.583}}}]}], \"removed\": []}";

    /**
     * Tests script it with answer(path, status, body) and read the recorded request back with
     * last(path).
     */
    public final LocalServer server;
    public final FastPassManagerImpl manager;
    /**
     * Kept so stop can close it; the view-area provider below also hands it out.
     */
    private final DisneySqliteOpenHelper databaseHelper;

    public FastPassTestBackend() throws IOException {
        // Created first because its url is needed both for authentication and for the service base
        // url.
        server = new LocalServer();
        Context context = RuntimeEnvironment.getApplication();
        // One HTTP client serves both the authentication manager and the OAuth client below.
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        // The guest data and token below are written on the account this manager returns.
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // The three user-data entries give the account a swid, a profile serialized with Gson and
        // the name of the profile's class next to it.
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", SWID);
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.userdata",
                new Gson().toJson(new UserMinimumProfile(GUEST_XID, new PersonName(null, "Ann", null, "Lee", null), true, null)));
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.userdataclass", UserMinimumProfile.class.getName());
        // Stored up front so the account already holds a guest token when the OAuth client makes
        // its first request.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");

        // One en-us database shared by the facility, avatar and view-area stores; it holds the
        // facilities decoded below.
        databaseHelper = FreshDatabase.open(context, new DisneyLocale("en", "us"));
        // Crash reporting that does nothing, so failures during decoding or in the DAOs are not
        // reported.
        CrashHelper crashHelper = new CrashHelper() {
            @Override
            public void init() {
            }

            @Override
            public void sendBreadcrumb(String message) {
            }

            @Override
            public void logHandledException(Throwable throwable) {
            }
        };
        // The configuration reports WGS as the coordinate system of the stored coordinates.
        FacilityUpdateDAO updateDAO = new FacilityUpdateDAO(new DisneyAndroidSqliteOpenHelper(databaseHelper), null,
                crashHelper, new FacilityServicesConfiguration() {
                    @Override
                    public CoordinateSystemType getCoordinateSystemType() {
                        return CoordinateSystemType.WGS;
                    }
                });
        // Decoding runs synchronously in the constructor, so the park and both attractions are in
        // the database before any test calls the manager; the JSON is fed as UTF-8 bytes.
        new FacilityDeltaDecoder(updateDAO, null, crashHelper).decode(
                new ByteArrayInputStream(FACILITIES.getBytes(Charsets.UTF_8)), Void.class);

        // One clock shared by the service client and the manager.
        Time time = new Time();
        // An Otto bus that accepts any thread, an invocation cache bounded to 100 entries and the
        // UI-thread enforcer make up the proxy.
        ProxyFactory proxyFactory = new ProxyFactory(new InvocationCallableFactory(new Bus(ThreadEnforcer.ANY),
                new InvocationCache(new SimpleInvocationCacheLoader(), new CacheSpec("maximumSize=100"))),
                new UIThreadEnforcer());
        // The client is called through the proxy; its base url is the local server, so every path
        // the tests answer is relative to that url.
        FastPassApiClient apiClient = proxyFactory.createProxy(new FastPassApiClientImpl(
                new OAuthApiClient(authenticationManager, httpApiClient), new FastPassEnvironment() {
                    @Override
                    public String getServiceBaseUrl() {
                        return server.url();
                    }
                }, time));
        // The manager gets an empty facility-type list and a view-area DAO from the generated
        // factory, whose provider returns the same database helper each time.
        manager = new FastPassManagerImpl(apiClient, new AvatarApiClientImpl(new AvatarDAO(databaseHelper), null),
                new FacilityDAO(databaseHelper), new FacilityTypeContainer(Collections.<FacilityType>emptyList()),
                ViewAreaDAO_Factory.create(new javax.inject.Provider<DisneySqliteOpenHelper>() {
                    @Override
                    public DisneySqliteOpenHelper get() {
                        return databaseHelper;
                    }
                }).get(), time, context, authenticationManager);
    }

    public void stop() {
        server.stop();
        databaseHelper.close();
    }

    /**
     * A guest of the party as the service sends it.
     */
    public static String member(String xid, String firstName) {
        // Values are inserted without JSON escaping, so xid and firstName must not contain quotes
        // or backslashes; every member gets the last name Lee and is gxpEligible.
        return "{\"id\": \"" + xid + "\", \"name\": {\"firstName\": \"" + firstName + "\", \"lastName\": \"Lee\"},"
                + " \"gxpEligible\": true}";
    }

    /**
     * A booked standard FastPass of the attraction, for the given guests.
     */
    public static String standardParty(String date, String status, String... entitlementAndGuest) {
        // Arguments come in pairs of entitlement id and guest xid; an odd count throws
        // ArrayIndexOutOfBoundsException at the missing guest, and no arguments give an empty
        // partyGuests array.
        StringBuilder guests = new StringBuilder();
        for (int i = 0; i < entitlementAndGuest.length; i += 2) {
            // Comma only between guests: ("E1", "XID-ME", "E2", "XID-BOB") gives two guest objects
            // joined by ", ".
            if (guests.length() > 0) {
                guests.append(", ");
            }
            // Every guest gets the same status and may be modified and cancelled.
            guests.append("{\"entitlementId\": \"").append(entitlementAndGuest[i]).append("\", \"guestId\": \"")
                    .append(entitlementAndGuest[i + 1]).append("\", \"status\": \"").append(status)
                    .append("\", \"canModify\": true, \"canCancel\": true}");
        }
        // The party is always at ATTRACTION_ID in the park of FACILITIES, from 10:00 to 11:00;
        // date is joined to those times as given.
        return "{\"operationalDate\": \"" + date + "\", \"parkId\": \"80007944\", \"facility\": \"" + ATTRACTION_ID
                + "\", \"facilityType\": \"Attraction\", \"locationId\": \"" + ATTRACTION_ID + "\","
                + " \"locationType\": \"Attraction\", \"startDateTime\": \"" + date + "T10:00:00\","
                + " \"endDateTime\": \"" + date + "T11:00:00\", \"partyGuests\": [" + guests + "]}";
    }
}
