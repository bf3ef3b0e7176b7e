/*
 * Runs the user sign-in flow under Robolectric against an HttpServer on a free loopback port. The
 * server records each request's method and path, its Authorization header and its body into three
 * parallel lists, then answers with canned JSON chosen by path. setUp stores an environment whose
 * user API hosts point at that server, and it initialises the storage, device, request and
 * environment singletons before the User. tearDown clears the singletons and stops the server.
 * Responses reach User through the main looper, so each test keeps idling the Robolectric main
 * looper while it polls for a result under a ten-second deadline.
 */
package com.cynetor.vncoredata.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cynetor.vncoredata.CoreDataModule;
import com.cynetor.vncoredata.CoreDataService;
import com.cynetor.vncoredata.data.http.Requests;
import com.cynetor.vncoredata.utils.Screen;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK starts only once User reports Succeeded: a first start signs in with the guest's token,
 * a later one goes on with the stored credentials, and a refused sign-in fails the start. A signed-in
 * guest who deletes the saved card with no connection is told so and keeps the card. The user
 * service is a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserLoginTest {

    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds to these lists while the test thread
     * reads them. Each request appends one entry to each of the three lists, so index i in all
     * three describes the same request.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Holds null for a request sent without an Authorization header, since getFirst returns null
     * then.
     */
    private final List<String> authorizations = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
    private User user;
    /**
     * Volatile so that a value set on the test thread is seen by the server thread. While it is
     * true, every request gets a 401, whatever its path.
     */
    private volatile boolean refuseSignIn;

    private class UserService implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            // Method and path without the query string, e.g. "GET /api/users/user-2.json". The
            // routing below and the tests' assertions match on this key.
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            requests.add(request);
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            // Recorded before the refusal check, so refused requests appear in the lists too.
            bodies.add(read(exchange.getRequestBody()));

            String body;
            if (refuseSignIn) {
                // A length of -1 sends the 401 with no body. Closing the exchange ends it, since
                // no body stream is written.
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            } else if (request.equals("POST /api/v2/access_tokens.json")) {
                body = "{\"oauth_token\":\"token-2\",\"oauth_token_secret\":\"secret-2\",\"user_uuid\":\"user-2\",\"external_secret_id\":\"external-2\"}";
            } else if (request.equals("GET /api/v2/access_tokens/external_secret")) {
                body = "{\"external_secret_id\":\"external-1\"}";
            } else if (request.endsWith("/payment_methods.json")) {
                body = "{\"card_type\":\"Visa\",\"last_4\":\"4242\"}";
            } else {
                // Any other path, the profile fetch included, gets this profile, which makes
                // User.getProfileInfo() non-null.
                body = "{\"uuid\":\"user\",\"first_name\":\"Ana\"}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is that of the UTF-8 bytes, not of the string, so the declared length
            // matches what is written.
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    /**
     * Drains the stream to its end and decodes the bytes as UTF-8; an empty body gives "".
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /** Runs the main looper, where the responses are delivered, until the user is signed in. */
    private void awaitSignedIn() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Waits for both the Succeeded status and the profile, because the assertions read the
        // profile. On timeout it returns without failing, and the assertions then report what is
        // missing.
        while ((user.getStatus() != DataActivity.Status.Succeeded || user.getProfileInfo() == null)
                && System.currentTimeMillis() < deadline) {
            // Runs the main-looper work where the HTTP callbacks are posted. Without this the loop
            // would never see the status change.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Late deliveries, such as a second answer to the same request, land here too.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the host URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new UserService());
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Application app = RuntimeEnvironment.getApplication();
        // Storage is set up first because the environment is written into it below and read back
        // by initFromStorage.
        Storage.initInstance(app);
        Screen.initialize(app);
        Device.initInstance(app);
        Requests.initInstance(app).activate();
        String environmentUrl = host + "environment";
        // Both user API hosts point at the local server. The consumer key and secret are the ones
        // the OAuth header must carry, as the first test checks for app-key.
        JSONObject environment = new JSONObject("{\"endpoints\":{\"userApiHost\":\"" + host + "\",\"secureUserApiHost\":\"" + host + "\"},"
                + "\"settings\":{},\"oauth\":{\"android\":{\"consumerKey\":\"app-key\",\"consumerSecret\":\"app-secret\"}}}");
        Storage.getInstance().setData(Storage.DataType.ENVIRONMENT, new Environments.Environment(environmentUrl, "test", environment));
        // Reads back the environment just stored, so no request for the environment URL is made.
        // User is created only after this environment is in place.
        Environments.initInstance(app, "test", environmentUrl, "keys").initFromStorage();
        user = User.initInstance(app);
    }

    @After
    public void tearDown() {
        // Clears the singletons so the next test initialises them afresh. stop(0) closes the
        // server without waiting for open exchanges.
        DataActivities.clearInstance();
        Requests.clearInstance();
        server.stop(0);
    }

    @Test
    public void firstStartSignsInWithTheGuestToken() throws Exception {
        user.setExternalToken("guest-jwt");
        user.login();
        awaitSignedIn();

        assertEquals(DataActivity.Status.Succeeded, user.getStatus());
        assertEquals("user-2", user.getUserUUID());
        assertEquals("token-2", user.getUserToken());
        assertEquals("external-2", user.getExternalSecretId());
        assertEquals("token-2", Storage.getInstance().getData(Storage.DataType.USER_OAUTH_TOKEN));
        assertEquals("Ana", user.getProfileInfo().getFirst());

        // The token request comes first and carries the guest token as external_account.id. It is
        // signed with the consumer key alone, since no user token exists yet.
        assertEquals("POST /api/v2/access_tokens.json", requests.get(0));
        assertEquals("guest-jwt", new JSONObject(bodies.get(0)).getJSONObject("external_account").getString("id"));
        assertTrue(authorizations.get(0), authorizations.get(0).contains("oauth_consumer_key=\"app-key\""));
        assertFalse(authorizations.get(0), authorizations.get(0).contains("oauth_token="));
        // Next comes the profile fetch for the user uuid just returned, signed with the new token.
        assertEquals("GET /api/users/user-2.json", requests.get(1));
        assertTrue(authorizations.get(1), authorizations.get(1).contains("oauth_token=\"token-2\""));
    }

    @Test
    public void refusedSignInFailsTheStart() throws Exception {
        final List<String> heard = new ArrayList<>();
        CoreDataService service = new CoreDataService();
        service.checkOrganizationEnv = false;
        CoreDataModule.initInstance(service, RuntimeEnvironment.getApplication());
        // The listener collects each status string the start reports, so the test can look for
        // "failed" and check that "ready" never arrives.
        DataActivities.initInstance(RuntimeEnvironment.getApplication(), "app", "1.0", "test",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/environment", "keys",
                new DataActivities.InitListener() {
                    @Override
                    public void onInitStatusChanged(String status) {
                        heard.add(status);
                    }
                });
        // The environment that an earlier start stored.
        Environments.getInstance().initFromStorage();
        // Set after setup, so every request from start() on is refused with a 401, whatever its
        // path.
        refuseSignIn = true;

        DataActivities.getInstance().start();
        long deadline = System.currentTimeMillis() + 10000;
        // Loops until the listener hears "failed" or ten seconds pass, idling the main looper
        // where the statuses are delivered.
        while (!heard.contains("failed") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        assertEquals(DataActivity.Status.Failed, User.getInstance().getStatus());
        // heard.toString() is the failure message, so a failure shows every status heard.
        assertTrue(heard.toString(), heard.contains("failed"));
        assertFalse(heard.toString(), heard.contains("ready"));
    }

    @Test
    public void laterStartGoesOnWithStoredCredentials() throws Exception {
        // A stored token, secret and uuid make this a later start: login() goes on with them
        // instead of asking for a new access token.
        Storage.getInstance().setData(Storage.DataType.USER_OAUTH_TOKEN, "token-1");
        Storage.getInstance().setData(Storage.DataType.USER_OAUTH_TOKEN_SECRET, "secret-1");
        Storage.getInstance().setData(Storage.DataType.USER_UUID, "user-1");

        user.login();
        awaitSignedIn();

        // Signed in without a new access token; only the missing external secret id was asked for.
        assertEquals(DataActivity.Status.Succeeded, user.getStatus());
        assertEquals("external-1", user.getExternalSecretId());
        assertEquals("4242", user.getCreditCard().getLastFour());
        assertFalse(requests.contains("POST /api/v2/access_tokens.json"));
        // Counts the requests rather than checking contains, so a repeated request for the
        // external secret id fails the test.
        assertEquals(1, Collections.frequency(requests, "GET /api/v2/access_tokens/external_secret"));
    }

    @Test
    public void forgettingTheCardWithNoConnectionWarnsTheGuest() throws Exception {
        Storage.getInstance().setData(Storage.DataType.USER_OAUTH_TOKEN, "token-1");
        Storage.getInstance().setData(Storage.DataType.USER_OAUTH_TOKEN_SECRET, "secret-1");
        Storage.getInstance().setData(Storage.DataType.USER_UUID, "user-1");
        user.login();
        awaitSignedIn();

        // The connection is gone when the guest deletes the saved card.
        server.stop(0);
        // forgetCreditCard now finds no server; the loop below waits for the toast it shows.
        user.forgetCreditCard();
        long deadline = System.currentTimeMillis() + 10000;
        // ShadowToast keeps the text of the latest toast; null means none has been shown yet.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        // The guest is told, and the card stays.
        assertEquals("There was an issue clearing your credit card. Please ensure you have connectivity.",
                ShadowToast.getTextOfLatestToast());
        // The card fetched at sign-in is still held after the failed deletion.
        assertEquals("4242", user.getCreditCard().getLastFour());
    }
}
