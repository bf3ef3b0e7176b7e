/*
 * Drives the reservations manager end to end against a local HTTP server. setUp wires the real API
 * clients, mappers and a fresh facilities database behind a proxy that delivers the manager's
 * check and link results as events on a sticky bus, and registers this test on that bus. Each test
 * queues a canned server answer, calls the manager, and then waits in await for the matching event
 * before checking both the event and the recorded request. The events list is the state the
 * subscriber methods and await share. The last test calls the host app's reservation client
 * directly to check how it form-encodes a link request.
 */
package com.evtetec.wdpro.reservations_linking_ui;

import com.evtetec.wdpro.database.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.friendsservices.model.Friend;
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
import com.evtetec.wdpro.park.settings.Environment;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManagerImpl;
import com.evtetec.wdpro.reservations_linking_ui.model.Guest;
import com.evtetec.wdpro.reservations_linking_ui.model.MyResortReservationAccommodation;
import com.evtetec.wdpro.reservations_linking_ui.model.MyResortReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.DiningPartyMembersMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.DiningReservationMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.PartyMixMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.ResortGuestsMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.ResortReservationMapper;
import com.evtetec.wdpro.reservations_linking_ui.service.ReservationApiClientImpl;
import com.evtetec.wdpro.reservations_linking_ui.service.UserApiClientImpl;
import com.evtetec.wdpro.reservations_linking_ui.service.model.ReservationsLinkingEnvironment;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A resort reservation is found by its confirmation number and the last name on it, its guests
 * are matched to the guest's family and friends, and each matched guest is linked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReservationsLinkingTest {

    /**
     * Stored as the account's user data in setUp and used in the profile path answered there.
     */
    private static final String SWID = "GUEST-SWID-1";
    /**
     * Nine characters: the first test shows it sent with reservation-id-type=reservation-id, while
     * the eight-character number in the not-found test goes as external-reservation-id.
     */
    private static final String CONFIRMATION = "123456789";
    /**
     * For this link the reservation details report facility id 80010390;entityType=resort, as the
     * first test asserts.
     */
    private static final String RESORT_LINK = "https://example.invalid/facility-service/resorts/80010390";

    /**
     * The proxy posts the manager's results here, and setUp registers this test on it so onChecked
     * and onLinked receive them.
     */
    private final StickyEventBus bus = new StickyEventBus();
    /**
     * Filled by the subscriber methods and drained by await, which removes each event it returns.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * A new server per test, stopped in tearDown.
     */
    private LocalServer server;
    /**
     * Opened fresh in setUp and closed in tearDown.
     */
    private DisneySqliteOpenHelper facilities;
    private ReservationsManager reservationsManager;
    /**
     * Kept as a field because the host client test builds its own client on it.
     */
    private OAuthApiClient oAuthApiClient;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // The account gets the SWID and a guest token before any client is built on this manager.
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", SWID);
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        oAuthApiClient = new OAuthApiClient(authenticationManager, httpApiClient);
        final String baseUrl = server.url();
        // Points the assembly service at the local server, so every request the manager makes
        // lands there and is recorded.
        ReservationsLinkingEnvironment environment = new ReservationsLinkingEnvironment() {
            @Override
            public String getAssemblyServiceUrl() {
                return baseUrl;
            }
        };
        // Both mappers read facilities through the same DAO on this database.
        facilities = FreshDatabase.open(RuntimeEnvironment.getApplication(), new DisneyLocale("en", "us"));
        FacilityDAO facilityDAO = new FacilityDAO(facilities);
        Time time = new Time();
        // Takes both a dining and a resort mapper; only the resort path is exercised in these
        // tests.
        ReservationApiClientImpl reservationApiClient = new ReservationApiClientImpl(oAuthApiClient, environment,
                new DiningReservationMapper(facilityDAO, time, new PartyMixMapper(), new DiningPartyMembersMapper()),
                new ResortReservationMapper(facilityDAO, new ResortGuestsMapper(), new PartyMixMapper()));
        // as in the app's graph: the manager answers on the bus
        InvocationCache cache = new InvocationCache(new SimpleInvocationCacheLoader(),
                new CacheSpec("maximumSize=100,expireAfterWrite=5m"));
        // Calls on the returned proxy go through the invocation factory with the bus and cache, so
        // check and link hand back their results as bus events rather than return values.
        reservationsManager = new ProxyFactory(new InvocationCallableFactory(bus, cache), new UIThreadEnforcer())
                .createProxy(new ReservationsManagerImpl(reservationApiClient, null,
                        new UserApiClientImpl(oAuthApiClient, environment, authenticationManager), time, facilityDAO,
                        null, new ReservationsLinkingConfiguration() {
                            @Override
                            public DestinationCode getDestinationCode() {
                                // The configuration only supplies the destination code, WDW here.
                                return DestinationCode.WDW;
                            }
                        }));
        bus.register(this);
        // The check event's profile comes from this answer, which is why checked.profile has first
        // name Ann.
        server.answer("/guest/id;swid=" + SWID + "/profile", 200,
                "{\"xid\":\"GUEST-XID-1\",\"firstName\":\"Ann\",\"lastName\":\"Lee\"}");
    }

    @After
    public void tearDown() {
        server.stop();
        // Closing the database after each test keeps the next test's fresh database apart.
        facilities.close();
    }

    @Subscribe
    public void onChecked(ReservationsManager.CheckResortReservationEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onLinked(ReservationsManager.LinkResortReservationEvent event) {
        events.add(event);
    }

    @Test
    public void findsAResortReservationByItsConfirmationNumberAndLinksItsGuests() throws Exception {
        // With null, no guest carries a profile link, so the reservation is claimable.
        server.answer("/claimable-resort-reservation", 200, reservation(null));

        reservationsManager.checkResortReservationClaimable("Lee", CONFIRMATION);
        ReservationsManager.CheckResortReservationEvent checked = await(ReservationsManager.CheckResortReservationEvent.class);

        assertTrue(checked.success);
        LocalServer.Recorded search = request("/claimable-resort-reservation");
        // Fixes the query order: id type, id value, then primary guest last name.
        assertEquals("reservation-id-type=reservation-id&reservation-id-value=" + CONFIRMATION
                + "&primary-guest-last-name=Lee", search.rawQuery);
        MyResortReservationDetails details = checked.payload.resortReservation;
        assertEquals(CONFIRMATION, details.reservationNumber);
        assertEquals("2030-05-01T15:00:00", details.arrivalDateTime);
        assertEquals("2030-05-04T11:00:00", details.departureDateTime);
        assertEquals("Ann Lee", details.assignedGuestName);
        assertEquals("EXT-77", details.externalReferenceNumber);
        assertEquals("80010390;entityType=resort", details.getFacilityId());
        MyResortReservationAccommodation room = details.accommodations.get(0);
        assertEquals("STD", room.roomType);
        assertEquals("Standard View Room", room.roomDescription);
        assertEquals("PKG-1", room.packageCode);
        // Worked from the answer's party mix: 2 adults + 1 child + 0 infants, juniors and seniors
        // = 3.
        assertEquals(3, room.partyMix.getNumberOfGuests());
        // Guests keep the order of transactionalGuestList, each shown as first name, last name and
        // age group.
        assertEquals(Arrays.asList("Ann Lee ADULT", "Tim Lee CHILD", "Sue Ray ADULT"), guests(details.getGuests()));
        // The answer's href is /assembly/transactional-guest/1, but the guest reports
        // transactional-guest/1, so the /assembly/ prefix is gone.
        assertEquals("transactional-guest/1", details.getGuests().get(0).getLinkSelfHref());
        assertEquals("Ann", checked.profile.getFirstName());

        // the guests are matched to the signed-in guest and the family and friends
        Friend me = friend("GUEST-XID-1", "Ann", "Lee", 35);
        // Tim Lee, aged 8, is meant to match the child guest Tim Lee. Bob Ray shares only a last
        // name with Sue Ray.
        Friend tim = friend("XID-TIM", "Tim", "Lee", 8);
        Friend bob = friend("XID-BOB", "Bob", "Ray", 40);
        // Unlike check and link, match returns its result directly, keyed by the reservation's
        // guest objects.
        Map<Guest, Friend> matches = reservationsManager.match(details.getGuests(),
                new ArrayList<>(Arrays.asList(tim, bob)), me);
        List<Guest> guests = details.getGuests();
        // assertSame checks that the very Friend instance passed in is returned, not an equal
        // copy.
        assertSame(me, matches.get(guests.get(0)));
        assertSame(tim, matches.get(guests.get(1)));
        // Sue Ray has no match, so she has no entry and will not be linked.
        assertNull(matches.get(guests.get(2)));

        // each matched guest is linked, as the review screen asks
        server.answer("/assign-resort-reservation-guest", 200, "");
        // A LinkedHashMap keeps insertion order, so guest 1 comes before guest 2, the order the
        // bodies are compared in below.
        Map<String, String> profilesByGuest = new LinkedHashMap<>();
        profilesByGuest.put(guests.get(0).getLinkSelfHref(), me.getXid());
        profilesByGuest.put(guests.get(1).getLinkSelfHref(), tim.getXid());
        String facilityId = details.getFacilityId();
        // The resort id is the facility id up to ';', which gives 80010390. The arrival date is
        // the first ten characters, which gives 2030-05-01.
        reservationsManager.linkResortReservation(details.reservationNumber, facilityId.substring(0, facilityId.indexOf(';')),
                details.arrivalDateTime.substring(0, 10), "Lee", profilesByGuest);
        ReservationsManager.LinkResortReservationEvent linked = await(ReservationsManager.LinkResortReservationEvent.class);

        assertTrue(linked.success);
        List<String> bodies = new ArrayList<>();
        // One POST per entry in profilesByGuest is expected, so two bodies here.
        for (LocalServer.Recorded recorded : server.requests) {
            if (recorded.rawPath.equals("/assign-resort-reservation-guest")) {
                assertEquals("POST", recorded.method);
                // The bodies are form-encoded, so they are decoded first to compare readable text.
                bodies.add(URLDecoder.decode(recorded.body, "UTF-8"));
            }
        }
        // Both bodies share the reservation fields and differ only in transactional-guest and
        // active-guest, the latter built as guest/id;xid=<xid>/online-profile.
        assertEquals(Arrays.asList(
                "reservation-id-type=reservation-id&reservation-id-value=" + CONFIRMATION + "&resort-id=80010390"
                        + "&arrival-date=2030-05-01&primary-guest-last-name=Lee&transactional-guest=transactional-guest/1"
                        + "&active-guest=guest/id;xid=GUEST-XID-1/online-profile",
                "reservation-id-type=reservation-id&reservation-id-value=" + CONFIRMATION + "&resort-id=80010390"
                        + "&arrival-date=2030-05-01&primary-guest-last-name=Lee&transactional-guest=transactional-guest/2"
                        + "&active-guest=guest/id;xid=XID-TIM/online-profile"), bodies);
    }

    @Test
    public void aReservationWhoseGuestsAreAlreadyLinkedCannotBeClaimed() {
        // The first guest now has a profile link to another xid, which makes the reservation no
        // longer claimable.
        server.answer("/claimable-resort-reservation", 200, reservation("/profile/guest/XID-OTHER/profile"));

        reservationsManager.checkResortReservationClaimable("Lee", CONFIRMATION);
        ReservationsManager.CheckResortReservationEvent checked = await(ReservationsManager.CheckResortReservationEvent.class);

        assertFalse(checked.success);
        assertEquals(ReservationsManager.ClaimErrorTypes.CLAIM_ERROR_NO_LONGER_CLAIMABLE, checked.type);
        // Ann Lee is both the primary guest and the guest holding the profile link in this answer.
        assertEquals("Ann Lee", checked.assignedTo);
    }

    @Test
    public void anUnknownConfirmationNumberIsReportedAsNotFound() {
        // A 404 from the claimable search becomes a not-found claim error, not a thrown exception.
        server.answer("/claimable-resort-reservation", 404, "{}");

        reservationsManager.checkResortReservationClaimable("Lee", "ABCDEFGH");
        ReservationsManager.CheckResortReservationEvent checked = await(ReservationsManager.CheckResortReservationEvent.class);

        assertFalse(checked.success);
        assertEquals(ReservationsManager.ClaimErrorTypes.CLAIM_ERROR_NOT_FOUND, checked.type);
        // an eight-character number is an external reservation number
        assertTrue(request("/claimable-resort-reservation").rawQuery
                .startsWith("reservation-id-type=external-reservation-id&reservation-id-value=ABCDEFGH"));
    }

    @Test
    public void theHostsClientSendsALastNameWithASpaceFormEncoded() throws Exception {
        final String baseUrl = server.url();
        // Only getMapType and createNewEnvironment are overridden. The latter ignores its argument
        // and returns an environment whose assembly URL is the local server.
        Settings<Environment> settings = new Settings<Environment>(RuntimeEnvironment.getApplication(),
                new DisneyLocale("en", "us")) {
            @Override
            public Type getMapType() {
                return new TypeToken<HashMap<String, Environment>>() {
                }.getType();
            }

            @Override
            public Environment createNewEnvironment(Environment environment) {
                return new Environment() {
                    @Override
                    public String getAssemblyServiceUrl() {
                        return baseUrl;
                    }
                };
            }
        };
        // Fully qualified because its simple name clashes with the imported
        // ReservationApiClientImpl of this module.
        com.evtetec.wdpro.android.mdx.business.ReservationApiClientImpl hostClient =
                new com.evtetec.wdpro.android.mdx.business.ReservationApiClientImpl(oAuthApiClient,
                        new MdxConfig(RuntimeEnvironment.getApplication(), null, settings, null), null);
        server.answer("/assign-resort-reservation-guest", 200, "");

        // This client is called synchronously and returns true for the 200 answer. It is given the
        // full /assembly/ href, not a stripped one.
        assertTrue(hostClient.linkResortReservation(CONFIRMATION, "80010390", "2030-05-01", "Van Buren",
                Collections.singletonMap("/assembly/transactional-guest/1", "GUEST-XID-1")));

        // The raw body shows the encoding: the space in Van Buren becomes +, and the slashes in
        // the transactional guest become %2F, while the active-guest value is left as is.
        assertEquals("reservation-id-type=reservation-id&reservation-id-value=" + CONFIRMATION + "&resort-id=80010390"
                + "&arrival-date=2030-05-01&primary-guest-last-name=Van+Buren"
                + "&transactional-guest=%2Fassembly%2Ftransactional-guest%2F1"
                + "&active-guest=guest/id;xid=GUEST-XID-1/online-profile",
                request("/assign-resort-reservation-guest").body);
    }

    /**
     * The claimable reservation answer: two adults and a child in one room; the first guest has
     * the given profile link (none when null).
     */
    private static String reservation(String firstGuestProfile) {
        // Built as a raw JSON string. Guest ids 1 to 3 give the self hrefs that the tests later
        // see as transactional-guest/1 and so on.
        return "{\"reservationNumber\":\"" + CONFIRMATION + "\",\"arrivalDateTime\":\"2030-05-01T15:00:00\","
                + "\"departureDateTime\":\"2030-05-04T11:00:00\","
                + "\"primaryGuest\":{\"name\":{\"firstName\":\"Ann\",\"lastName\":\"Lee\"}},"
                + "\"externalReferenceList\":[{\"source\":\"SALES\",\"type\":\"RESERVATION\",\"number\":\"EXT-77\"}],"
                + "\"accommodations\":[{\"wdproResort\":{\"links\":{\"self\":{\"href\":\"" + RESORT_LINK + "\"}}},"
                + "\"partyMix\":{\"adult\":2,\"child\":1,\"infant\":0,\"junior\":0,\"senior\":0},"
                + "\"room\":{\"typeCode\":\"STD\",\"description\":\"Standard View Room\"},"
                + "\"packageEntitlement\":{\"code\":\"PKG-1\",\"description\":\"Dining Plan\"},"
                + "\"transactionalGuestList\":["
                + guest(1, "Ann", "Lee", "ADULT", 35, firstGuestProfile) + ","
                + guest(2, "Tim", "Lee", "CHILD", 8, null) + ","
                + guest(3, "Sue", "Ray", "ADULT", 41, null) + "]}]}";
    }

    private static String guest(int id, String firstName, String lastName, String ageGroup, int age, String profile) {
        // The profile link is added to links only when profile is non-null, which is how a guest
        // is shown as already linked.
        return "{\"guestId\":\"" + id + "\",\"name\":{\"firstName\":\"" + firstName + "\",\"lastName\":\"" + lastName
                + "\"},\"ageGroup\":\"" + ageGroup + "\",\"age\":" + age + ",\"links\":{\"self\":{\"href\":"
                + "\"/assembly/transactional-guest/" + id + "\"}"
                + (profile != null ? ",\"profile\":{\"href\":\"" + profile + "\"}" : "") + "}}";
    }

    private static Friend friend(String xid, String firstName, String lastName, int age) {
        // Only xid, name and age are set, which is what the match in the first test gets to
        // compare.
        Friend friend = new Friend();
        friend.setXid(xid);
        friend.setFirstName(firstName);
        friend.setLastName(lastName);
        friend.setAge(age);
        return friend;
    }

    private static List<String> guests(List<Guest> guests) {
        List<String> names = new ArrayList<>();
        for (Guest guest : guests) {
            // Joins first name, last name and age group, giving for example "Tim Lee CHILD".
            names.add(guest.getFirstName() + " " + guest.getLastName() + " " + guest.ageGroup);
        }
        return names;
    }

    private LocalServer.Recorded request(String path) {
        // Returns the first recorded request whose raw path matches exactly, and throws
        // AssertionError when none does.
        for (LocalServer.Recorded recorded : server.requests) {
            if (recorded.rawPath.equals(path)) {
                return recorded;
            }
        }
        throw new AssertionError("no request for " + path);
    }

    /**
     * Runs the main looper until an event of the type has come on the bus; fails after ten seconds.
     */
    private <T> T await(Class<T> type) {
        // The deadline is wall-clock time, ten seconds from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs whatever is queued on the main looper so that results delivered through it
            // reach the subscribers before the list is checked.
            shadowOf(Looper.getMainLooper()).idle();
            for (Object event : events) {
                if (type.isInstance(event)) {
                    // Removing inside the loop is fine because the method returns at once, so
                    // iteration never continues. It also stops a later await for the same type
                    // from seeing this event again.
                    events.remove(event);
                    return type.cast(event);
                }
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the otherwise endless loop.
                fail("no " + type.getSimpleName());
            }
            try {
                // Sleeping briefly between polls gives the background work time to post its
                // result.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
