/*
 * Exercises FriendApiClientImpl against a LocalServer and a fresh database. setUp signs in a test
 * account with a fixed swid and guest token and stores one avatar. It then wires the client to a
 * stub session, to a FriendEnvironment whose service URLs all point at the local server, and to an
 * avatar client backed by that same store. The first test serves a two-friend JSON answer and
 * checks the request, the parsed friends, how stored and unstored avatars are joined in, and the
 * xid lists given to the session. The second checks that a 500 answer raises IOException before
 * any ids reach the session.
 */
package com.evtetec.wdpro.friendsservices.business;

import com.evtetec.wdpro.database.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facility.dao.AvatarDAO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.friendsservices.FriendEnvironment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.google.common.collect.ImmutableMap;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The friend client reads the friends of the signed-in guest from the friends service and gives
 * them their avatars from the avatar store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendApiClientImplTest {

    private static final String SWID = "GUEST-SWID-1";
    /**
     * The answer is registered on this path, built from the same swid the stub session returns, so
     * the client must put the signed-in guest's swid into the URL for the request to be recorded
     * here.
     */
    private static final String FRIENDS_PATH = "/assembly/guest/" + SWID + "/friends";
    /**
     * Only this avatar id is stored in setUp; Bob's avatar id in the answer is not, which gives
     * the unstored case.
     */
    private static final String AVATAR_ID = "15655401;entityType=Avatar";

    /**
     * Ann is a managed guest in the travelling party with a lowercase view-all access code and xid
     * and guid identifiers; her dateOfBirth is null and the asserted age of 7 matches her age
     * string. Bob is a registered friend with xid and swid identifiers and an avatar id that is
     * not stored.
     */
    private static final String FRIENDS = "{\"friends\": ["
            + "{\"firstName\": \"Ann\", \"lastName\": \"Lee\", \"age\": \"7\", \"dateOfBirth\": null,"
            + " \"guestType\": \"MANAGED\", \"avatarId\": \"" + AVATAR_ID + "\","
            + " \"groupClassificationCode\": \"TRAVELLING_PARTY\", \"accessClassificationCode\": \"plan_view_all\","
            + " \"guestIdentifiers\": [{\"type\": \"xid\", \"value\": \"XID-ANN\"}, {\"type\": \"guid\", \"value\": \"GUID-ANN\"}]},"
            + "{\"firstName\": \"Bob\", \"lastName\": \"Ray\", \"age\": \"40\", \"guestType\": \"REGISTERED\","
            + " \"avatarId\": \"99999;entityType=Avatar\", \"groupClassificationCode\": \"FRIENDS\","
            + " \"guestIdentifiers\": [{\"type\": \"xid\", \"value\": \"XID-BOB\"}, {\"type\": \"swid\", \"value\": \"SWID-BOB\"}]}"
            + "]}";

    private LocalServer server;
    private DisneySqliteOpenHelper databaseHelper;
    private List<String> sessionIds;
    private FriendApiClientImpl client;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        // Test account whose authentication goes to the local server; the guest token set below is
        // the one expected back as BEARER guest-token in the Authorization header of the friends
        // request.
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", SWID);
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");

        // Each test gets a new database for the en-us locale, closed again in tearDown.
        databaseHelper = FreshDatabase.open(RuntimeEnvironment.getApplication(), new DisneyLocale("en", "us"));
        AvatarDAO avatarDAO = new AvatarDAO(databaseHelper);
        // Stores the Castle avatar with a mobile square image, which is the image the first test
        // expects on Ann's avatar.
        avatarDAO.insertAvatars(Collections.singletonList(new Avatar(AVATAR_ID, "Castle",
                ImmutableMap.of(Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey(),
                        new MobileThumbnailUrl("http://images/castle.png", "image", null)))));

        // Stub session: always logged in, with own xid XID-ME, and it keeps whatever id list the
        // client hands over in sessionIds so the tests can inspect it.
        client = new FriendApiClientImpl(new FFSession() {
            @Override
            public boolean isUserLoggedIn() {
                return true;
            }

            @Override
            public String getXid() {
                return "XID-ME";
            }

            @Override
            public void setFamilyAndFriendsPlusMeIds(List<String> ids) {
                sessionIds = ids;
            }

            @Override
            public String getSwid() {
                return SWID;
            }
        }, new OAuthApiClient(authenticationManager, httpApiClient), new FriendEnvironment() {
            @Override
            public String getAssemblyServiceUrl() {
                // Each service URL points at the local server under its own prefix; the friends
                // request in these tests is expected under the assembly prefix.
                return server.url() + "/assembly";
            }

            @Override
            public String getFriendsByPlansServiceUrl() {
                return server.url() + "/plans";
            }

            @Override
            public String getApimExpandServiceUrl() {
                return server.url() + "/apim";
            }

            @Override
            public int getFriendsByPlansAPIURLVersion() {
                return F_AND_F_FRIENDS_BY_PLANS_NEW_URL_VERSION;
            }
        }, new AvatarApiClientImpl(avatarDAO, null), new Time());
    }

    @After
    public void tearDown() {
        // Stops the server and closes the database so the next setUp starts from nothing.
        server.stop();
        databaseHelper.close();
    }

    @Test
    public void friendsAnswerBecomesFriendsWithTheirStoredAvatars() throws IOException {
        server.answer(FRIENDS_PATH, 200, FRIENDS);

        // Both group codes are requested at once; the query check below shows they are sent as one
        // comma-joined, URL-encoded parameter, %2C being the comma.
        FriendEntries entries = client.retrieveFriends(Arrays.asList(GroupClassificationType.TRAVELLING_PARTY,
                GroupClassificationType.FRIENDS));

        assertEquals("BEARER guest-token", server.last(FRIENDS_PATH).headers.getFirst("Authorization"));
        assertTrue(server.last(FRIENDS_PATH).rawQuery.contains("group-classification-code=TRAVELLING_PARTY%2CFRIENDS"));
        assertEquals(2, entries.friends.size());

        // Friends come back in the order of the JSON array.
        Friend ann = entries.friends.get(0);
        assertEquals("Ann Lee", ann.getName());
        assertEquals("XID-ANN", ann.getXid());
        assertEquals("GUID-ANN", ann.getGuid());
        assertEquals(7, ann.calculateAge());
        assertTrue(ann.isManaged());
        // TRAVELLING_PARTY makes Ann family, and the lowercase plan_view_all code is still read as
        // view-all.
        assertTrue(ann.isFamily());
        assertTrue(ann.hasViewAll());
        assertEquals("Castle", ann.getAvatar().getName());
        assertEquals("http://images/castle.png", ann.getAvatar().getImageAvatar());

        Friend bob = entries.friends.get(1);
        assertTrue(bob.isRegistered());
        // Bob's FRIENDS group makes him not family, and his age of 40 makes him an adult.
        assertFalse(bob.isFamily());
        assertTrue(bob.isAdult());
        assertEquals("SWID-BOB", bob.getSwid());
        // an avatar that is not stored keeps only its id
        assertEquals("99999;entityType=Avatar", bob.getAvatar().getId());
        // With no stored avatar row there is no image either.
        assertNull(bob.getAvatar().getImageAvatar());

        // The session receives the signed-in guest's xid first, then each friend's xid in answer
        // order; the entries rebuild that list, and a comma-joined string of it, from the own xid
        // they are given.
        assertEquals(Arrays.asList("XID-ME", "XID-ANN", "XID-BOB"), sessionIds);
        assertEquals(Arrays.asList("XID-ME", "XID-ANN", "XID-BOB"), entries.getXidsForManagedFriendsAndI("XID-ME"));
        assertEquals("XID-ME,XID-ANN,XID-BOB", entries.getAllFriendsXids("XID-ME"));
        // FILTER_FRIENDS keeps only Bob, the one friend who is not family.
        assertEquals(Collections.singletonList(bob), entries.filter(FriendEntries.FILTER_FRIENDS));
    }

    @Test
    public void failedFriendsAnswerIsAnIOException() {
        // A 500 status counts as failure even though the body is valid JSON.
        server.answer(FRIENDS_PATH, 500, "{}");
        try {
            client.retrieveFriends();
            fail("a failed answer must not give friends");
        } catch (IOException expected) {
            // The session's id list stays unset, so the failing call never gets as far as handing
            // ids to the session.
            assertNull(sessionIds);
        }
    }
}
