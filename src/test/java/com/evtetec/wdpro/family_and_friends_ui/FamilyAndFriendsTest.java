/*
 * Drives the friend manager end to end against a local HTTP server. The manager and the friends
 * api client are wrapped by the same proxy factory: calls return at once, and results arrive as
 * bus events that the test collects. setUp signs in a guest with a swid, a token and a name,
 * points every service URL at the server, and registers the test on the bus. Each test scripts the
 * server's answers by path before the call. It then awaits the event type and checks the payload
 * and the recorded requests.
 */
package com.evtetec.wdpro.family_and_friends_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManagerImpl;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriendsLanding;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.friendsservices.FriendEnvironment;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClientImpl;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.Profile;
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
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Family and friends lists the guest's connections from the friends services, and adds guests the
 * user manages; the manager answers on the bus, as the screens receive it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyAndFriendsTest {

    /**
     * The swid is stored on the account and forms every request path through GUEST; the xid is
     * what the session and the profile answer.
     */
    private static final String SWID = "GUEST-SWID-1";
    private static final String GUEST_XID = "GUEST-XID-1";
    private static final String GUEST = "/guest/" + SWID;

    /**
     * Events handed to the Subscribe methods, kept in arrival order; await takes them out.
     */
    private final StickyEventBus bus = new StickyEventBus();
    private final List<Object> events = new ArrayList<>();
    private LocalServer server;
    private FriendManager friendManager;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        // The auth manager talks to the local server; setUp then stores the swid and guest token
        // on its account and a profile named Ann Lee, the name the listed guest gets.
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", SWID);
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        authenticationManager.updateUserData(new UserMinimumProfile(GUEST_XID,
                new PersonName(null, "Ann", null, "Lee", null), true, null));

        final String baseUrl = server.url();
        // Every service URL is the local server, so all requests land there and are recorded.
        FriendEnvironment environment = new FriendEnvironment() {
            @Override
            public String getAssemblyServiceUrl() {
                return baseUrl;
            }

            @Override
            public String getFriendsByPlansServiceUrl() {
                return baseUrl;
            }

            @Override
            public String getApimExpandServiceUrl() {
                return baseUrl;
            }

            @Override
            public int getFriendsByPlansAPIURLVersion() {
                return F_AND_F_FRIENDS_BY_PLANS_NEW_URL_VERSION;
            }
        };
        // A signed-in session that answers the same swid and xid; the id list it is handed is
        // dropped.
        FFSession session = new FFSession() {
            @Override
            public boolean isUserLoggedIn() {
                return true;
            }

            @Override
            public String getXid() {
                return GUEST_XID;
            }

            @Override
            public void setFamilyAndFriendsPlusMeIds(List<String> ids) {
            }

            @Override
            public String getSwid() {
                return SWID;
            }
        };
        // no avatars are stored on the device
        AvatarApiClient avatars = new AvatarApiClient() {
            @Override
            public void loadAvatars() {
            }

            @Override
            public Avatar retrieveAvatarByIdSync(String avatarId) {
                return null;
            }

            @Override
            public Avatar retrieveAvatarByIdAndMediaKeySync(String avatarId, Avatar.AvatarMedia avatarMedia) {
                return null;
            }

            // Hands the guests back unchanged, so no avatar is matched.
            @Override
            public <T extends Profile> List<T> matchAvatarsFromDB(List<T> guests) {
                return guests;
            }
        };
        // as in the app's graph: the api client and the manager go through the proxy, whose events
        // come on the bus
        InvocationCache cache = new InvocationCache(new SimpleInvocationCacheLoader(),
                new CacheSpec("maximumSize=100,expireAfterWrite=5m"));
        // The same cache and bus serve both proxies; the cache keeps up to 100 entries, each for
        // five minutes after it is written.
        ProxyFactory proxyFactory = new ProxyFactory(new InvocationCallableFactory(bus, cache), new UIThreadEnforcer());
        FriendApiClient friendApiClient = proxyFactory.createProxy(new FriendApiClientImpl(session,
                new OAuthApiClient(authenticationManager, httpApiClient), environment, avatars, new Time()));
        friendManager = proxyFactory.createProxy(new FriendManagerImpl(friendApiClient, authenticationManager,
                new Time(), session));
        // Registering once both proxies are built lets onFriends and onCreated receive the
        // manager's events.
        bus.register(this);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both subscribers only collect; the tests read the events through await.
     */
    @Subscribe
    public void onFriends(FriendManager.FriendsByPlansAndInvitationsEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onCreated(FriendManager.ManagedFriendCreatedEvent event) {
        events.add(event);
    }

    @Test
    public void listsTheFriendsOfTheGuestAndAddsAManagedGuest() throws Exception {
        // Bob has plans and a swid; Tim has no plans, has a guid, and is managed by YOU, which the
        // test expects to become managedByMe.
        server.answer(GUEST + "/friends-by-plans", 200, "{"
                + "\"friendsWithPlans\":[{\"personName\":{\"firstName\":\"Bob\",\"lastName\":\"Ray\"},"
                + "\"guestIdentifiers\":{\"xid\":\"XID-BOB\",\"swid\":\"SWID-BOB\"},\"age\":\"40\","
                + "\"status\":\"ALREADY_CONNECTED\",\"accessClassification\":\"PLAN_VIEW_ALL\"}],"
                + "\"friendsWithoutPlans\":[{\"personName\":{\"firstName\":\"Tim\",\"lastName\":\"Lee\"},"
                + "\"guestIdentifiers\":{\"xid\":\"XID-TIM\",\"guid\":\"GUID-TIM\"},\"age\":\"8\","
                + "\"status\":\"ALREADY_CONNECTED\",\"managedByName\":\"YOU\"}]}");
        // No invitations and a blocked share setting.
        server.answer(GUEST + "/invitations", 200, "{\"invitations\":[]}");
        server.answer(GUEST + "/share-setting", 200, "{\"shareSetting\":\"BLOCK_ALL\"}");

        // The call returns before the work is done; its result comes on the bus.
        friendManager.fetchFriendsByPlans();
        FriendManager.FriendsByPlansAndInvitationsEvent listed = await(FriendManager.FriendsByPlansAndInvitationsEvent.class);

        assertTrue(listed.success);
        UIFriendsLanding landing = listed.payload;
        // the guest heads the friends with plans; a connected friend and a managed guest are told apart
        assertEquals(Arrays.asList("Ann Lee", "Bob Ray"), names(landing.withPlans));
        assertTrue(landing.withPlans.get(0).loggedUser);
        UIRegisterFriend bob = (UIRegisterFriend) landing.withPlans.get(1);
        assertEquals("XID-BOB", bob.xid);
        // The age string 40 becomes the number 40.
        assertEquals(40, bob.age);
        assertEquals(Arrays.asList("Tim Lee"), names(landing.withoutPlans));
        UIManagedFriend tim = (UIManagedFriend) landing.withoutPlans.get(0);
        assertEquals("GUID-TIM", tim.guid);
        assertTrue(tim.managedByMe);
        // The BLOCK_ALL share setting gives sharingFriends false.
        assertFalse(landing.sharingFriends);
        assertTrue(landing.receivedInvites.isEmpty());
        LocalServer.Recorded invitations = request("/invitations");
        // The invitations request asks only for pending invitations the guest received.
        assertEquals("status=PENDING&direction=received", invitations.rawQuery);

        // the user adds a child whose plans they will manage
        server.answer(GUEST + "/managed-friends", 200, "{\"firstName\":\"Amy\",\"lastName\":\"Lee\",\"age\":\"5\","
                + "\"guestType\":\"MANAGED\",\"guestIdentifiers\":[{\"type\":\"guid\",\"value\":\"GUID-AMY\"},"
                + "{\"type\":\"xid\",\"value\":\"XID-AMY\"}]}");
        // The age set on the friend builder is sent as the string 5, as the body check below
        // shows.
        UIPerson.Builder person = new UIPerson.Builder("Amy", "Lee", false);
        UIFriend.Builder friend = new UIFriend.Builder(person, null);
        friend.age = 5;
        friendManager.createManagedFriend(new UIManagedFriend.Builder(friend, null).build());
        FriendManager.ManagedFriendCreatedEvent created = await(FriendManager.ManagedFriendCreatedEvent.class);

        assertTrue(created.success);
        // The guid and xid come from the answer's guestIdentifiers array, picked by their type.
        assertEquals("GUID-AMY", created.payload.guid);
        assertEquals("XID-AMY", created.payload.xid);
        assertEquals("Amy Lee", created.payload.fullName);
        assertTrue(created.payload.managedByMe);
        // The create call is a POST whose JSON body holds the name, the age as a string and the
        // MANAGED guest type.
        LocalServer.Recorded post = request("/managed-friends");
        assertEquals("POST", post.method);
        assertTrue(post.body, post.body.contains("\"firstName\":\"Amy\""));
        assertTrue(post.body, post.body.contains("\"age\":\"5\""));
        assertTrue(post.body, post.body.contains("\"guestType\":\"MANAGED\""));
        // The request carries the guest token stored on the account in setUp.
        assertTrue(post.headers.getFirst("Authorization").endsWith(" guest-token"));
    }

    @Test
    public void aFailedAnswerReachesTheScreenAsAnUnsuccessfulEvent() {
        // A 500 answer for the friends list, with no other path scripted.
        server.answer(GUEST + "/friends-by-plans", 500, "{}");

        friendManager.fetchFriendsByPlans();
        FriendManager.FriendsByPlansAndInvitationsEvent listed = await(FriendManager.FriendsByPlansAndInvitationsEvent.class);

        assertFalse(listed.success);
        // The unsuccessful event also carries the throwable.
        assertNotNull(listed.throwable);
    }

    /**
     * Returns the first recorded request whose path is GUEST plus suffix; when none matches, it
     * fails and gives the number of requests recorded.
     */
    private LocalServer.Recorded request(String suffix) {
        for (LocalServer.Recorded recorded : server.requests) {
            if (recorded.rawPath.equals(GUEST + suffix)) {
                return recorded;
            }
        }
        throw new AssertionError("no request for " + suffix + " in " + server.requests.size());
    }

    /**
     * Collects the full names in list order for comparison.
     */
    private static List<String> names(List<UIPerson> persons) {
        List<String> names = new ArrayList<>();
        for (UIPerson person : persons) {
            names.add(person.fullName);
        }
        return names;
    }

    /**
     * Runs the main looper until an event of the type has come on the bus; fails after ten seconds.
     */
    private <T> T await(Class<T> type) {
        // Sets a deadline ten seconds from now. Each round idles the main looper so posted work
        // and events run, looks for a matching event, and then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object event : events) {
                if (type.isInstance(event)) {
                    // Removing the event lets a later await of the same type wait for a new one;
                    // the method returns at once, so the list is not iterated again after the
                    // change.
                    events.remove(event);
                    return type.cast(event);
                }
            }
            // fail throws an error, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("no " + type.getSimpleName());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
