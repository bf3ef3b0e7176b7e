/*
 * Exercises FavoriteApiClientImpl against a LocalServer that answers the guest's catalog-favorites
 * path. setUp injects the OAuth client, an MdxConfig pointed at the server through LocalSettings,
 * and an MdxSession whose wish list the tests seed and read. getFavorites filters what the service
 * returns, and isFavorite then answers from the list that fetch produced. markAsFavorite posts to
 * the same path and must leave the session's wish list as it was when the service fails.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.WDWEnvironment;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.settings.Environment;
import com.evtetec.wdpro.park.settings.Settings;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

/**
 * The wish list client that the api client registry hands out, against a local profile service:
 * the session list follows what the service holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoriteApiClientImplTest {

    /**
     * This SWID has no braces, so FAVORITES_PATH needs no percent-encoding.
     */
    private static final String SWID = "GUEST-SWID-3";
    private static final String FAVORITES_PATH = "/svc/profile-service/guests/" + SWID + "/catalog-favorites";

    private LocalServer server;
    private FavoriteApiClientImpl client;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // Gives the test account a guest-type token, so the OAuth client has one to send.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        client = new FavoriteApiClientImpl();
        client.client = new OAuthApiClient(authenticationManager, httpApiClient);
        client.mdxConfig = new MdxConfig(RuntimeEnvironment.getApplication(), null,
                new LocalSettings(RuntimeEnvironment.getApplication(), server.url()), null);
        // The session shares the authentication manager with the client, and its wish list is the
        // one the failure test seeds and checks.
        client.mdxSession = new MdxSession(RuntimeEnvironment.getApplication(), null, authenticationManager);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wishListKeepsTheFavoritesOfThisResort() {
        // Two entries with different destinationId values, of which only the one with 80007798 is
        // expected back.
        server.answer(FAVORITES_PATH, 200, "{\"entries\": [{\"id\": \"80010208\", \"destinationId\": \"80007798\"},"
                + " {\"id\": \"330339\", \"destinationId\": \"80008297\"}]}");

        // The event's payload is the set of entry ids left after filtering, so 330339 is missing
        // even though the service returned it.
        FavoriteApiClient.GetFavoritesEvent event = client.getFavorites(SWID);

        assertTrue(event.isSuccess());
        assertEquals(Sets.newHashSet("80010208"), event.getPayload());
        // isFavorite answers from the fetched list, so the filtered-out id reads as no favorite.
        assertTrue(client.isFavorite(SWID, "80010208"));
        assertFalse(client.isFavorite(SWID, "330339"));
    }

    @Test
    public void failedAddReportsTheErrorAndKeepsTheList() {
        Set<String> wishList = Sets.newHashSet("80010208");
        // Seeds the session with one id before the add.
        client.mdxSession.setWishList(wishList);
        // A 500 on the path the add posts to; the {} body holds no entry to read.
        server.answer(FAVORITES_PATH, 500, "{}");

        // Adding 80010209 fails, and the session list must not gain that id.
        FavoriteApiClient.FavoriteAddedEvent event = client.markAsFavorite(SWID, "80010209");

        assertFalse(event.isSuccess());
        assertNotNull(event.getThrowable());
        assertEquals("POST", server.last(FAVORITES_PATH).method);
        // Compared with a new set, so the check holds whether the session keeps the seeded object
        // or a copy of it.
        assertEquals(Sets.newHashSet("80010208"), client.mdxSession.getWishList());
    }

    /**
     * The bundled environment with the services on the local server.
     */
    private static final class LocalSettings extends Settings<WDWEnvironment> {

        private final String baseUrl;

        LocalSettings(Context context, String baseUrl) {
            super(context, new DisneyLocale("en", "us"));
            this.baseUrl = baseUrl;
        }

        @Override
        public Type getMapType() {
            // The anonymous TypeToken subclass keeps the map's generic type available to Gson at
            // runtime.
            return new TypeToken<HashMap<String, WDWEnvironment>>() {
            }.getType();
        }

        @Override
        public WDWEnvironment createNewEnvironment(Environment environment) {
            // The same JSON-tree copy of the bundled environment, but only serviceBaseUrl is
            // replaced. With server URL U it becomes U/svc/, which matches FAVORITES_PATH.
            Gson gson = new Gson();
            JsonObject json = gson.toJsonTree(environment).getAsJsonObject();
            json.addProperty("serviceBaseUrl", baseUrl + "/svc/");
            return gson.fromJson(json, WDWEnvironment.class);
        }
    }
}
