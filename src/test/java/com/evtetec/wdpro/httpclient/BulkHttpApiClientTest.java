/*
 * Checks the bulk client against a LocalServer. A builder collects GET requests, and execute posts
 * them as one JSON list to the bulk path with the public bearer token. Each entry of the answer's
 * responses array is then decoded into the class given to its addGetRequest call. The first test
 * checks both the outgoing request list and the decoded payloads; the second checks that one
 * non-success part clears isCompleteBulkSuccess. Each test builds its own clients over the fresh
 * server from setUp, and tearDown stops that server.
 */
package com.evtetec.wdpro.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Several GET requests go out in one call to the bulk service, and each response body comes back
 * decoded as the type of its own request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BulkHttpApiClientTest {

    /**
     * Target type of the first part; its field names match the keys id and minutes in the canned
     * body.
     */
    static final class WaitTime {
        String id;
        int minutes;
    }

    /**
     * Target type of the second part; only name is read from its body.
     */
    static final class Park {
        String name;
    }

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bulkRequestDecodesEachBodyAsTheTypeOfItsRequest() throws Exception {
        // The first part carries its body as a JSON string with escaped quotes and the second as a
        // plain JSON object, so both forms must decode.
        server.answer("/svc/bulk-service/bulk", 200, "{\"responses\":["
                + "{\"finalUrl\":\"a\",\"responseCode\":200,\"body\":\"{\\\"id\\\":\\\"80007944\\\",\\\"minutes\\\":35}\"},"
                + "{\"finalUrl\":\"b\",\"responseCode\":200,\"body\":{\"name\":\"Epcot\"}}]}");
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        // The public token "public-1" is stored by TestAuthentication, which the Authorization
        // check below relies on; the bulk path is expected under the base url + "/svc".
        BulkHttpApiClient bulkClient = new BulkHttpApiClient(
                new OAuthApiClient(TestAuthentication.newManager(httpApiClient, server.url(), "public-1"), httpApiClient),
                httpApiClient, server.url() + "/svc");

        BulkHttpApiClient.BulkRequestBuilder builder = bulkClient.createBulkRequestWithPublicAuthentication();
        // appendEncodedPath keeps its text as given, appendPath adds one segment, and withParam
        // adds the query, giving .../svc/wait-times/80007944?region=us as asserted below.
        builder.addGetRequest(server.url() + "/svc", WaitTime.class).appendEncodedPath("wait-times")
                .appendPath("80007944").withParam("region", "us").acceptsJson();
        // One encoded path may hold a slash; this part sets no Accept header.
        builder.addGetRequest(server.url() + "/svc", Park.class).appendEncodedPath("parks/80007838");
        // payload holds the decoded parts in the order the requests were added.
        BulkHttpApiClient.BulkRequestResponses responses = builder.execute().payload;

        // last returns the latest request recorded for that raw path, which here is the single
        // bulk POST.
        LocalServer.Recorded call = server.last("/svc/bulk-service/bulk");
        assertEquals("POST", call.method);
        assertEquals("BEARER public-1", call.headers.getFirst("Authorization"));
        JsonArray requests = new JsonParser().parse(call.body).getAsJsonObject().getAsJsonArray("requests");
        JsonObject first = requests.get(0).getAsJsonObject();
        assertEquals("GET", first.get("method").getAsString());
        assertEquals(server.url() + "/svc/wait-times/80007944?region=us", first.get("url").getAsString());
        // acceptsJson shows up inside the part's own headers object, not just on the outer POST.
        assertEquals("application/json", first.getAsJsonObject("headers").get("Accept").getAsString());
        assertEquals(server.url() + "/svc/parks/80007838",
                requests.get(1).getAsJsonObject().get("url").getAsString());

        assertTrue(responses.isCompleteBulkSuccess());
        // The responses field and getResponses() both reach the list; each cast relies on a part
        // decoding to the class its request named.
        WaitTime waitTime = (WaitTime) responses.responses.get(0).getPayload();
        assertEquals("80007944", waitTime.id);
        assertEquals(35, waitTime.minutes);
        assertEquals("Epcot", ((Park) responses.getResponses().get(1).getPayload()).name);
    }

    @Test
    public void oneFailedPartMakesTheBulkIncomplete() throws Exception {
        // The outer status is 200 and only the second part reports 404, so the failure can come
        // only from the part's responseCode.
        server.answer("/svc/bulk-service/bulk", 200, "{\"responses\":["
                + "{\"responseCode\":200,\"body\":{\"name\":\"Epcot\"}},"
                + "{\"responseCode\":404,\"body\":{}}]}");
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        BulkHttpApiClient bulkClient = new BulkHttpApiClient(
                new OAuthApiClient(TestAuthentication.newManager(httpApiClient, server.url(), "public-1"), httpApiClient),
                httpApiClient, server.url() + "/svc");

        BulkHttpApiClient.BulkRequestBuilder builder = bulkClient.createBulkRequestWithPublicAuthentication();
        builder.addGetRequest(server.url() + "/svc", Park.class).appendEncodedPath("parks/1");
        builder.addGetRequest(server.url() + "/svc", Park.class).appendEncodedPath("parks/2");

        // The failed part is reported through the flag; execute is expected to return, not throw.
        assertFalse(builder.execute().payload.isCompleteBulkSuccess());
    }
}
