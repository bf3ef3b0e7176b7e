/*
 * Tests the facade's order placing and user state transition against an HttpServer on a loopback
 * port that plays the order service. setUp stores an environment whose API host is that server and
 * a signed-in user's OAuth token, then builds the facade and attaches a listener that logs order
 * events. Each facade call gets an Outcome, whose await runs the Robolectric main looper until the
 * SDK delivers the callback. Meanwhile the handler records every request path and every placed
 * order body for the assertions.
 */
package com.cynetor.vndisneywrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cynetor.vncore.error.VNError;
import com.cynetor.vncore.error.VNErrorCode;
import com.cynetor.vncoredata.data.Environments;
import com.cynetor.vncoredata.data.Storage;
import com.cynetor.vncoredata.data.User;
import com.cynetor.vncoredata.data.http.Requests;
import com.cynetor.vncoredata.utils.Screen;
import com.cynetor.vnfmdata.data.Menu;
import com.cynetor.vnfmdata.data.Order;
import com.cynetor.vnfmdata.data.Stand;
import com.cynetor.vnfmdata.data.cart.Cart2;
import com.cynetor.vnfmdata.data.cart.Cart2Entry;
import com.cynetor.vnfmdata.facade.FMCallback;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An order placed through the facade comes back queued; userOrderStateTransition moves a queued
 * order on, and refuses an order in any other state. The order service is a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderStateTransitionTest {

    /**
     * Bound in setUp to port 0, so the OS picks a free port for each test; stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Method and path of each request, filled on the server's thread, which is why the list is
     * synchronized.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Raw JSON bodies of POSTs to the orders path, read before the reply is sent.
     */
    private final List<String> placedBodies = Collections.synchronizedList(new ArrayList<String>());
    private FMDataFacade facade;
    /**
     * Written by the listener; entries read as "added <uuid> <state>" or "updated <uuid> <state>".
     */
    private final List<String> events = new ArrayList<>();
    private final FMDataFacadeListener listener = new FMDataFacadeListener() {
        @Override
        public void onOrderAdded(Order addedOrder) {
            events.add("added " + addedOrder.getOrderUuid() + " " + addedOrder.getOrderState());
        }

        @Override
        public void onOrderUpdated(Order updatedOrder) {
            events.add("updated " + updatedOrder.getOrderUuid() + " " + updatedOrder.getOrderState());
        }
    };

    /** Answers the order service's paths like the real one, for orders o-1 (known) and others. */
    private class OrderService implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            requests.add(exchange.getRequestMethod() + " " + path);

            int status;
            String body;
            // A request whose OAuth header lacks the stored user token gets 401 before any path is
            // checked.
            if (authorization == null || !authorization.contains("oauth_token=\"user-token\"")) {
                status = 401;
                body = "{\"error_message\":\"Not signed\",\"error_categories\":[\"UNAUTHORIZED\"]}";
            } else if (path.equals("/v2/orders.json")) {
                placedBodies.add(read(exchange.getRequestBody()));
                status = 201;
                body = "{\"uuid\":\"o-1\",\"state\":\"queued\",\"stand_uuid\":\"stand-1\",\"user_can_submit\":true}";
            } else if (path.equals("/v2/orders/o-1/user_state_transition.json")) {
                status = 200;
                body = "{\"uuid\":\"o-1\",\"state\":\"submitted\",\"stand_uuid\":\"stand-1\"}";
            } else {
                // The second test expects this message and these categories to reach the VNError's
                // description and categories.
                status = 422;
                body = "{\"error_message\":\"The order can not be submitted\",\"error_categories\":[\"INVALID_ORDER_PARAMETERS\"]}";
            }

            byte[] bytes = body.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The content length is the UTF-8 byte count of the body, not its character count.
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read reports no more bytes; the collected body is decoded as UTF-8.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /** What one FMCallback received. */
    private static class Outcome {
        Object result;
        VNError error;
        /**
         * Set by either listener; await polls it, and a test may also read it straight after a
         * call that answers during the call itself.
         */
        boolean done;

        FMCallback callback() {
            return new FMCallback(new FMCallback.SuccessListener<Object>() {
                @Override
                public void onResult(Object object) {
                    result = object;
                    done = true;
                }
            }, new FMCallback.ErrorListener() {
                @Override
                public void onError(VNError vnError) {
                    error = vnError;
                    done = true;
                }
            });
        }

        /** Runs the main looper, where the SDK delivers its results, until the callback ran. */
        Outcome await() throws InterruptedException {
            // Ten seconds of wall time; sleeping 5 ms between idles lets the server thread answer
            // the HTTP request while the test thread drains the main looper.
            long deadline = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            // Fails the test with "no answer" if neither listener ran before the deadline.
            assertTrue("no answer", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new OrderService());
        server.start();
        // Base URL with the port the OS assigned; both the environment URL and the API host are
        // built from it.
        String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Application app = RuntimeEnvironment.getApplication();
        // Storage must exist before the setData calls below, and Requests is activated before any
        // facade call sends a request.
        Storage.initInstance(app);
        Screen.initialize(app);
        Requests.initInstance(app).activate();

        // The environment and the signed-in user, as a previous start left them in storage.
        String environmentUrl = host + "environment";
        JSONObject environment = new JSONObject("{\"endpoints\":{\"stadiumApiHost\":\"" + host + "\"},\"settings\":{},"
                + "\"oauth\":{\"android\":{\"consumerKey\":\"app-key\",\"consumerSecret\":\"app-secret\"}}}");
        // These values are stored before Environments and User initialise from storage, so
        // initFromStorage finds this environment and this token.
        Storage.getInstance().setData(Storage.DataType.ENVIRONMENT, new Environments.Environment(environmentUrl, "test", environment));
        Storage.getInstance().setData(Storage.DataType.USER_OAUTH_TOKEN, "user-token");
        Storage.getInstance().setData(Storage.DataType.USER_OAUTH_TOKEN_SECRET, "user-secret");
        Storage.getInstance().setData(Storage.DataType.USER_UUID, "user-1");
        Environments.initInstance(app, "test", environmentUrl, "keys").initFromStorage();
        User.initInstance(app).initFromStorage();

        facade = CartTest.initFacade(app);
        // The listener is attached only once the facade exists; tearDown detaches it.
        facade.addListener(listener);
    }

    @After
    public void tearDown() {
        // Detaching first means no later callback writes into this test's events list.
        facade.removeListener(listener);
        Requests.clearInstance();
        // A delay of 0 stops the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Places an order for one lemonade from the first menu of the stand CartTest loads, with a
     * first name and e-mail as customer info, and waits for the result.
     */
    private Order placeOrder() throws Exception {
        Stand stand = CartTest.loadStand();
        Menu menu = stand.getMenus().get(0);
        Cart2 cart = facade.createCart(null, stand, menu);
        // The test expects addEntry to return null for this entry of quantity 1 with no modifiers;
        // a non-null result fails here, before any order is placed.
        assertNull(cart.addEntry(new Cart2Entry.Cart2ProductEntry(UUID.randomUUID().toString(), cart,
                menu.getProductGroups().getProductGroup("lemonade"), menu.getProduct("lemonade"), 1,
                new Cart2Entry.ModifierCartEntry.List())));

        Map<String, Object> info = new HashMap<>();
        info.put("first_name", "Ana");
        info.put("email", "ana@example.com");
        Outcome placed = new Outcome();
        facade.placeOrder(cart, info, placed.callback());
        // The success result is cast to Order; if the call failed, result stays null and null is
        // returned.
        return (Order) placed.await().result;
    }

    @Test
    public void queuedOrderMovesOnOnceAndIsRefusedAfterwards() throws Exception {
        Order placed = placeOrder();
        assertEquals(Order.State.Queued, placed.getOrderState());
        assertTrue(placed.isUserStateTransitional());
        // The facade's own copy of o-1 is queued as well, so later lookups see the placed state.
        assertEquals(Order.State.Queued, facade.getOrder("o-1").getOrderState());
        // The sent body is checked for the customer's first name and for the lemonade's menu item
        // uuid.
        JSONObject sent = new JSONObject(placedBodies.get(0));
        assertEquals("Ana", sent.getString("first_name"));
        assertEquals("lemonade", sent.getJSONArray("order_menu_items").getJSONObject(0).getString("menu_item_uuid"));

        Outcome moved = new Outcome();
        // The first transition of a queued, user-transitional order reaches the server and returns
        // o-1 submitted.
        facade.userOrderStateTransition("o-1", moved.callback());
        moved.await();
        assertNull(moved.error);
        assertEquals(Order.State.Submitted, ((Order) moved.result).getOrderState());
        assertEquals(Order.State.Submitted, facade.getOrder("o-1").getOrderState());

        // A submitted order can not be moved by the user: refused before any request is made.
        Outcome again = new Outcome();
        facade.userOrderStateTransition("o-1", again.callback());
        // No await: the refusal arrives during the call itself, with no result and the
        // request-failed code.
        assertTrue(again.done);
        assertNull(again.result);
        assertEquals(VNErrorCode.DisneyErrorCode_RequestFailed, again.error.getCode());

        // Exactly two requests, the place and one transition; the refused transition sent none.
        assertEquals(2, requests.size());
        assertEquals("POST /v2/orders.json", requests.get(0));
        assertEquals("POST /v2/orders/o-1/user_state_transition.json", requests.get(1));
        assertEquals("added o-1 " + Order.State.Queued, events.get(0));
        // Only the first and last events are checked, so any updates between them are left open.
        assertEquals("updated o-1 " + Order.State.Submitted, events.get(events.size() - 1));
    }

    @Test
    public void moveRefusedByTheServerCarriesItsCategories() throws Exception {
        Outcome refused = new Outcome();
        // o-2 was never placed, yet the call is still sent to the server, which answers 422.
        facade.userOrderStateTransition("o-2", refused.callback());
        refused.await();

        assertNull(refused.result);
        assertNotNull(refused.error);
        // The server's categories and message pass into the VNError under an
        // order-state-transition code, unlike the request-failed code of the local refusal.
        assertEquals(VNErrorCode.ServerResponseError_OrderStateTransition, refused.error.getCode());
        assertArrayEquals(new String[] { "INVALID_ORDER_PARAMETERS" }, refused.error.getCategories());
        assertEquals("The order can not be submitted", refused.error.getDescription());
        assertEquals("POST /v2/orders/o-2/user_state_transition.json", requests.get(0));
    }
}
