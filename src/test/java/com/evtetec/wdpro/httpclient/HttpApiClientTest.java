/*
 * Exercises HttpApiClient over OkHttpClientAdapter against a LocalServer. Builders from get, post
 * and delete gather the path, query, headers and body; execute sends the request and returns a
 * Response with the status and decoded payload. A non-success status instead throws
 * UnSuccessStatusException carrying the error parsed from the body. setUp gives each test a fresh
 * server and client, and tearDown stops the server.
 */
package com.evtetec.wdpro.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.JsonParser;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The api client as the app builds it: an {@link HttpApiClient} on the {@link OkHttpClientAdapter},
 * against a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpApiClientTest {

    /**
     * Used both as the decoded answer type and, in the post test, as the request body; the JSON
     * keys name and count match its fields.
     */
    static final class Item {
        String name;
        int count;

        Item(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    private LocalServer server;
    private HttpApiClient client;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        client = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getBuildsTheUrlAndHeadersAndDecodesThePayload() throws Exception {
        // The answer is keyed by the raw, percent-encoded path, so it matches only if appendPath
        // escapes the space as %20 and the slash as %2F while appendEncodedPath keeps its slash.
        server.answer("/api/v1/items/a%20b%2Fc", 200, "{\"name\":\"Space\",\"count\":3}");

        // Trace: base /api, then v1/items, then the escaped segment a%20b%2Fc; parameters keep
        // call order and their values are encoded, so "en US" becomes en%20US and "x&y" becomes
        // x%26y.
        Response<Item> response = client.get(server.url() + "/api", Item.class)
                .appendEncodedPath("v1/items")
                .appendPath("a b/c")
                .withParam("lang", "en US")
                .withParam("filter", "x&y")
                .withHeader("X-Conversation-Id", "conv-1")
                .acceptsJson()
                .execute();

        assertEquals(200, response.statusCode);
        assertEquals("Space", response.payload.name);
        assertEquals(3, response.payload.count);
        LocalServer.Recorded recorded = server.last("/api/v1/items/a%20b%2Fc");
        assertEquals("GET", recorded.method);
        // The raw query is compared undecoded, which checks both the escaping and that order
        // follows the withParam calls.
        assertEquals("lang=en%20US&filter=x%26y", recorded.rawQuery);
        assertEquals("application/json", recorded.headers.getFirst("Accept"));
        assertEquals("conv-1", recorded.headers.getFirst("X-Conversation-Id"));
    }

    @Test
    public void postSendsTheBodyAsJson() throws Exception {
        server.answer("/items", 201, "{\"name\":\"Cake\",\"count\":7}");

        // server.url() has no trailing slash, so appendEncodedPath has to supply the separator to
        // reach /items.
        Response<Item> response = client.post(server.url(), Item.class)
                .appendEncodedPath("items")
                .setJsonContentType()
                .withBody(new Item("Cake", 2))
                .execute();

        LocalServer.Recorded recorded = server.last("/items");
        assertEquals("POST", recorded.method);
        assertEquals("application/json", recorded.headers.getFirst("Content-Type"));
        // Compared as parsed trees, so key order and spacing in the sent body do not matter; count
        // 2 is what was sent, 7 is what came back.
        assertEquals(new JsonParser().parse("{\"name\":\"Cake\",\"count\":2}"), new JsonParser().parse(recorded.body));
        // 201 counts as success, so execute returns instead of throwing.
        assertEquals(201, response.statusCode);
        assertEquals(7, response.payload.count);
    }

    @Test
    public void unsuccessfulStatusThrowsWithTheErrorPayload() throws Exception {
        server.answer("/orders", 500,
                "{\"errors\":[{\"typeId\":\"ORDER\",\"message\":\"Kitchen closed\",\"systemErrorCode\":\"E42\"}]}");
        // A plain-text error body, for the case of an error that is not JSON.
        server.answer("/missing", 404, "no such thing");

        try {
            client.get(server.url() + "/orders", Item.class).execute();
            fail("a 500 must throw");
        } catch (UnSuccessStatusException e) {
            assertEquals(500, e.statusCode);
            // The errors array of the body becomes a list whose first entry keeps message and
            // systemErrorCode.
            ServerError error = (ServerError) e.error;
            assertEquals("E42", error.getErrors().get(0).getSystemErrorCode());
            assertEquals("Kitchen closed", error.getErrors().get(0).getMessage());
            // A JSON body without a message gets the reason phrase.
            assertEquals("Internal Server Error", error.getErrorMessage());
        }

        try {
            // Void.class asks for no payload; the 404 still throws.
            client.delete(server.url() + "/missing", Void.class).execute();
            fail("a 404 must throw");
        } catch (UnSuccessStatusException e) {
            // The canned 404 differs from LocalServer's default 404 for unknown paths only by its
            // body, which the message check below needs.
            assertEquals(404, e.statusCode);
            // A body that is no JSON becomes the message of the error.
            assertNull(e.getError().getErrors());
            assertEquals("no such thing", e.getError().getErrorMessage());
        }
    }
}
