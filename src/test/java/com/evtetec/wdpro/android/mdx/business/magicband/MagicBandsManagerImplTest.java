/*
 * Runs MagicBandsManagerImpl over MagicBandsApiClientImpl against a LocalServer. Both the guest's
 * bands and the friends' bands are fetched through the expand endpoint under /apim, whose query
 * carries the assembly URL to expand. The tests decode that query to see which URL was asked for.
 * The entry helper builds one band JSON object and the friend helper builds a Friend. The cases
 * cover filtering the guest's own bands, grouping friends' bands by owner, and a failed request
 * reported on the event.
 */
package com.evtetec.wdpro.android.mdx.business.magicband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.friendsservices.model.ProfileType;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The bands manager lists the bands and cards of the signed-in guest, and those of the guests the
 * guest manages, from the band service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicBandsManagerImplTest {

    private static final String SWID = "{GUEST-SWID-1}";
    /**
     * Only this path is answered; both the guest lookup and the friends lookup go through it.
     */
    private static final String EXPAND_PATH = "/apim/expand";

    private LocalServer server;
    /**
     * Kept as a field because the friends test updates its user data after setUp.
     */
    private AuthenticationManager authenticationManager;
    private MagicBandsManagerImpl manager;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", SWID);
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        manager = new MagicBandsManagerImpl(new MagicBandsApiClientImpl(
                new OAuthApiClient(authenticationManager, httpApiClient), new ExpandEnvironment(server.url()),
                authenticationManager));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guestsUsableBandsAndCardsAreListed() throws Exception {
        // Five entries come back, and only the first two are returned. The ACTIVE OBSOLETE, VOID
        // and LOST entries are all left out, while the INACTIVE lost-or-stolen C20001 entry with
        // no printed name is kept.
        server.answer(EXPAND_PATH, 200, "{\"entries\": ["
                + entry("ACTIVE", "ORIGINAL", "B10304", "XID-ME", "Mia") + ","
                + entry("INACTIVE", "GUEST_LOST_OR_STOLEN", "C20001", "XID-ME", null) + ","
                + entry("ACTIVE", "OBSOLETE", "B10504", "XID-ME", "Old") + ","
                + entry("VOID", "ORIGINAL", "B10604", "XID-ME", "Void") + ","
                + entry("LOST", "ORIGINAL", "B10704", "XID-ME", "Unknown") + "]}");

        MagicBandsManager.UsersMagicBandsAndCardsRetrievedEvent event =
                manager.retrieveManagedBandData(new FriendEntries(Collections.<Friend>emptyList()), true);

        assertTrue(event.isSuccess());
        List<MagicBand> bands = event.getPayload();
        // Two of the five are kept, in the order the service gave them.
        assertEquals(2, bands.size());
        MagicBand band = bands.get(0);
        assertEquals("B10304", band.getProductCode());
        assertEquals("Mia", band.getPrintedName());
        assertTrue(band.isActive());
        assertFalse(band.isCard());
        assertEquals(MagicBand.Type.MAGIC_BAND, band.getType());
        MagicBand card = bands.get(1);
        // The C20001 entry comes back as a card and as inactive, yet it is still listed.
        assertTrue(card.isCard());
        assertFalse(card.isActive());
        // With no printed name in the JSON, the card's name is the card_no_name string read
        // through the resources overload.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.evtetec.wdpro.android.mdx.R.string.card_no_name),
                card.getPrintedName(RuntimeEnvironment.getApplication().getResources()));

        // the guest's bands are asked for by the guest's swid, with the guest's token
        LocalServer.Recorded request = server.requests.get(0);
        // After one decode the inner URL still shows the swid's braces as %7B and %7D. So the swid
        // is encoded in the inner path, and the whole URL is encoded again as a query value.
        String query = URLDecoder.decode(request.rawQuery, "UTF-8");
        assertTrue(query, query.contains("url=" + server.url() + "/assembly/guest/id;swid=%7BGUEST-SWID-1%7D/managed-xbands"));
        assertTrue(query, query.contains("expand=entries(.(productSetLink))"));
        assertTrue(request.headers.getFirst("Authorization").contains("guest-token"));
    }

    @Test
    public void bandsOfManagedFriendsAreGroupedByTheirOwner() throws Exception {
        // The XID-ME stored here is the xid the friends request puts in its path, as
        // /guest/id;xid=XID-ME.
        authenticationManager.updateUserData(new UserMinimumProfile("XID-ME",
                new PersonName(null, "Mia", null, "Lane", null), true, null));
        // Ann's parent profile carries the signed-in guest's swid, while Bob is REGISTERED and has
        // no parent.
        Profile me = new Profile();
        me.setSwid(SWID);
        Friend ann = friend("XID-ANN", "Ann", ProfileType.MANAGED.type, me);
        Friend bob = friend("XID-BOB", "Bob", ProfileType.REGISTERED.type, null);
        // Three entries: one for Ann, one for Bob and one for an xid that is not in the friend
        // list.
        server.answer(EXPAND_PATH, 200, "{\"entries\": ["
                + entry("ACTIVE", "ORIGINAL", "B10104", "XID-ANN", "Ann's band") + ","
                + entry("ACTIVE", "ORIGINAL", "B10204", "XID-BOB", "Bob's band") + ","
                + entry("ACTIVE", "ORIGINAL", "B10204", "XID-SOMEONE", "Other band") + "]}");

        MagicBandsManager.FriendsMagicBandsAndCardsRetrievedEvent event =
                manager.retrieveFriendsBandData(new FriendEntries(Arrays.asList(ann, bob)));

        assertTrue(event.isSuccess());
        List<FriendWithMBC> owners = event.getPayload();
        // Only Ann is returned. Bob, though his xid was asked for and his band answered, is left
        // out, and so is the unknown owner.
        assertEquals(1, owners.size());
        FriendWithMBC owner = owners.get(0);
        assertEquals("XID-ANN", owner.getXid());
        assertEquals(1, owner.getMagicBandsAndCards().size());
        MagicBand band = owner.getMagicBandsAndCards().get(0);
        assertTrue(band.isFriendsBand());
        // The owner name joins the friend's first and last names, Ann and Lee, rather than using
        // the band's printed name.
        assertEquals("Ann Lee", band.getOwnerName());

        String query = URLDecoder.decode(server.requests.get(0).rawQuery, "UTF-8");
        // One request covers both friends, with id-type xid and their xids joined by commas in the
        // order given.
        assertTrue(query, query.contains("/guest/id;xid=XID-ME/managed-xbands?id-type=xid&ids=XID-ANN,XID-BOB"));
    }

    @Test
    public void failedBandRequestIsReportedOnTheEvent() {
        server.answer(EXPAND_PATH, 503, "{}");

        MagicBandsManager.UsersMagicBandsAndCardsRetrievedEvent event =
                manager.retrieveManagedBandData(new FriendEntries(Collections.<Friend>emptyList()), false);

        assertFalse(event.isSuccess());
        // The 503 reaches the event as an IOException throwable.
        assertTrue(event.getThrowable() instanceof IOException);
    }

    /**
     * externalId and xbandPackagingId are derived from the product code. printedName is left out
     * entirely when null rather than written as null. Values are concatenated without escaping, so
     * no argument may contain a double quote.
     */
    private static String entry(String state, String secondaryState, String productCode, String xid, String printedName) {
        return "{\"state\": \"" + state + "\", \"secondaryState\": \"" + secondaryState + "\", \"productCode\": \""
                + productCode + "\", \"xid\": \"" + xid + "\", \"externalId\": \"EXT-" + productCode + "\","
                + " \"xbandPackagingId\": \"PKG-" + productCode + "\""
                + (printedName != null ? ", \"printedName\": \"" + printedName + "\"" : "") + "}";
    }

    /**
     * Every friend gets the last name Lee, which is why the owner name expected above is Ann Lee.
     */
    private static Friend friend(String xid, String firstName, String guestType, Profile parent) {
        Friend friend = new Friend();
        friend.setXid(xid);
        friend.setFirstName(firstName);
        friend.setLastName("Lee");
        friend.setGuestType(guestType);
        friend.setParentGuestProfile(parent);
        return friend;
    }

    /**
     * Points the assembly and expand services at the local server.
     */
    private static final class ExpandEnvironment implements ProfileEnvironment {
        /**
         * Each service URL is the server root plus a fixed prefix, so the assembly URL inside the
         * expand query and the expand path itself both point at the same LocalServer.
         */
        private final String baseUrl;

        ExpandEnvironment(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public String getGrxUrl() {
            return baseUrl + "/grx";
        }

        @Override
        public String getProfileServiceBaseUrl() {
            return baseUrl + "/profile";
        }

        @Override
        public String getAuthzClientId() {
            return "TEST-CLIENT";
        }

        @Override
        public String getDomain() {
            return "example";
        }

        @Override
        public String getSite() {
            return "WDW";
        }

        @Override
        public String getLanguageCode() {
            return "en-us";
        }

        @Override
        public String getOneViewEnv() {
            return "test";
        }

        @Override
        public String getRegion() {
            return "us";
        }

        @Override
        public String getServiceBaseUrl() {
            return baseUrl;
        }

        @Override
        public String getAssemblyServiceUrl() {
            return baseUrl + "/assembly";
        }

        @Override
        public String getHighTrustAssemblyServiceUrl() {
            return baseUrl + "/hightrust";
        }

        @Override
        public String getApimExpandServiceUrl() {
            // Together with EXPAND_PATH this gives /apim/expand, the path every band request is
            // sent to.
            return baseUrl + "/apim";
        }
    }
}
