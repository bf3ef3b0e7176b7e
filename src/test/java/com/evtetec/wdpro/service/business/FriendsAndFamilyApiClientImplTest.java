/*
 * Checks FriendsAndFamilyApiClientImpl against a local server. setUp gives the client a guest
 * token and an environment whose only non-null value is the assembly URL on that server. Each test
 * queues an answer, calls retrieveGuests or createManagedGuest, and then checks the recorded
 * request (header, query or body) together with what the client returned.
 */
package com.evtetec.wdpro.service.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.GuestType;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.fnf.AccessClassificationType;
import com.evtetec.wdpro.service.model.fnf.Friend;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/**
 * The friends and family client reads the friends of a guest and creates managed guests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendsAndFamilyApiClientImplTest {

    /**
     * The braces show how a SWID is put in a path: as %7B and %7D in the managed-friends path.
     */
    private static final String SWID = "{GUEST-SWID-1}";
    /**
     * The assembly URL handed to the client ends in /assembly, so the friends endpoint is recorded
     * under this full path.
     */
    private static final String FRIENDS_PATH = "/assembly/guest/friends";

    private LocalServer server;
    private FriendsAndFamilyApiClientImpl client;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // Every request of the client must then carry the header "BEARER guest-token", as the
        // first test checks.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        // The server URL plus /assembly is the one base every path in these tests starts from.
        client = new FriendsAndFamilyApiClientImpl(new OAuthApiClient(authenticationManager, httpApiClient),
                new Environment(server.url() + "/assembly"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void friendsAnswerBecomesFriends() throws IOException {
        // One managed friend with a lower-case access code, a group code, an xid identifier and an
        // avatar link.
        server.answer(FRIENDS_PATH, 200, "{\"friends\": ["
                + "{\"firstName\": \"Ann\", \"lastName\": \"Lee\", \"guestType\": \"MANAGED\","
                + " \"accessClassificationCode\": \"plan_view_all\", \"groupClassificationCode\": \"TRAVELLING_PARTY\","
                + " \"guestIdentifiers\": [{\"type\": \"xid\", \"value\": \"XID-ANN\"}],"
                + " \"links\": {\"wdproAvatar\": {\"href\": \"http://avatars/1\"}}}]}");

        // Arguments are the id type, the id value and a comma-separated list of group codes.
        List<Friend> friends = client.retrieveGuests("swid", SWID, "TRAVELLING_PARTY,FRIENDS");

        LocalServer.Recorded request = server.last(FRIENDS_PATH);
        assertEquals("BEARER guest-token", request.headers.getFirst("Authorization"));
        // The query is shown in the assertion message, so a failure prints what was sent.
        assertTrue(request.rawQuery, request.rawQuery.contains("guest-id-type=swid"));
        // The comma is percent-encoded, so TRAVELLING_PARTY,FRIENDS goes out as
        // TRAVELLING_PARTY%2CFRIENDS.
        assertTrue(request.rawQuery, request.rawQuery.contains("group-classification-code=TRAVELLING_PARTY%2CFRIENDS"));
        assertEquals(1, friends.size());
        Friend ann = friends.get(0);
        // The first name comes wrapped, and get() reads its value.
        assertEquals("Ann", ann.getFirstName().get());
        assertEquals(GuestType.MANAGED, ann.getGuestType());
        // The answer's lower-case plan_view_all is read as the enum PLAN_VIEW_ALL.
        assertEquals(AccessClassificationType.PLAN_VIEW_ALL, ann.getAccessClassification());
        assertEquals(GroupClassificationType.TRAVELLING_PARTY, ann.getGroupClassification());
        assertEquals("XID-ANN", ann.getGuestIdentifiers().get(0).getValue());
        // The avatar link is read from links.wdproAvatar.href.
        assertEquals("http://avatars/1", ann.getFriendAvatarLink());
    }

    @Test
    public void emptyAnswerGivesNoFriends() throws IOException {
        // An answer with no friends key gives an empty list rather than null or an error.
        server.answer(FRIENDS_PATH, 200, "{}");
        assertTrue(client.retrieveGuests("xid", "XID-1", null).isEmpty());
        // With null group codes the group-classification-code parameter is left out of the query
        // entirely.
        assertTrue(!server.last(FRIENDS_PATH).rawQuery.contains("group-classification-code"));
    }

    @Test
    public void managedGuestIsPostedWithItsNameAndClassifications() throws IOException {
        // The same SWID as above, percent-encoded in the path segment between guest and
        // managed-friends.
        String path = "/assembly/guest/%7BGUEST-SWID-1%7D/managed-friends";
        // The create answer is 201 with an empty body.
        server.answer(path, 201, "");

        client.createManagedGuest(SWID, new Friend(new Friend.Builder()
                .setAccessClassification(AccessClassificationType.PLAN_VIEW_ALL)
                .setGroupClassification(GroupClassificationType.TRAVELLING_PARTY)
                .setFirstName("Kim").setLastName("Day")));

        LocalServer.Recorded request = server.last(path);
        assertEquals("POST", request.method);
        // The name sits under profile.name, and both classifications are sent under
        // friendsAndFamily as objects whose name is the enum name.
        JsonObject body = new JsonParser().parse(request.body).getAsJsonObject();
        assertEquals("Kim", body.getAsJsonObject("profile").getAsJsonObject("name").get("firstName").getAsString());
        assertEquals("PLAN_VIEW_ALL", body.getAsJsonObject("friendsAndFamily")
                .getAsJsonObject("accessClassification").get("name").getAsString());
        assertEquals("TRAVELLING_PARTY", body.getAsJsonObject("friendsAndFamily")
                .getAsJsonObject("groupClassification").get("name").getAsString());
    }

    /**
     * Every value but the assembly URL is null, since the calls under test only build assembly
     * URLs.
     */
    private static final class Environment implements ProfileEnvironment {
        private final String assemblyUrl;

        Environment(String assemblyUrl) {
            this.assemblyUrl = assemblyUrl;
        }

        @Override public String getGrxUrl() { return null; }
        @Override public String getProfileServiceBaseUrl() { return null; }
        @Override public String getAuthzClientId() { return null; }
        @Override public String getDomain() { return null; }
        @Override public String getSite() { return null; }
        @Override public String getLanguageCode() { return null; }
        @Override public String getOneViewEnv() { return null; }
        @Override public String getRegion() { return null; }
        @Override public String getServiceBaseUrl() { return null; }
        @Override public String getAssemblyServiceUrl() { return assemblyUrl; }
        @Override public String getHighTrustAssemblyServiceUrl() { return null; }
        @Override public String getApimExpandServiceUrl() { return null; }
    }
}
