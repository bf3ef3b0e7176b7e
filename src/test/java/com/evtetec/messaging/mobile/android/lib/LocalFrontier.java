/*
 * Runs one HttpServer on a loopback port per instance; it answers token requests itself and hands
 * every other request to the test's Route after recording it. The constructor starts the server,
 * writes its address into both endpoint maps, installs the context and client credentials, and
 * clears the library's beans, so tests build it before fetching a manager. Result is the Callback
 * the tests pass to the library, and its await and get drive the main looper until the answer
 * comes. close stops the server, and the tests use try-with-resources.
 */
package com.evtetec.messaging.mobile.android.lib;

import android.os.Looper;

import com.evtetec.messaging.mobile.android.lib.config.BeansContainer;
import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.hook.UmClientSecretProvider;
import com.evtetec.messaging.mobile.android.lib.hook.UmClientSecretProviderHolder;
import com.evtetec.messaging.mobile.android.lib.hook.UmContextHolder;
import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * A messaging service on localhost for the tests: answers each request through the test's route,
 * records it, and points the library (set up with the test app's context and client credentials)
 * at it. The library names its service hosts in SettingsProvider's endpoint maps; the tests that
 * use this run with that package instrumented by Robolectric, which lets the maps be replaced.
 */
public final class LocalFrontier implements AutoCloseable {

    /** Token the local AuthZ answers; every request to the service must carry it. */
    public static final String TOKEN = "local-token";

    /**
     * A request as the server saw it; query is the raw, undecoded query string and is null when
     * the URL has none.
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String authorization;
        public final String body;

        Request(String method, String path, String query, String authorization, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.authorization = authorization;
            this.body = body;
        }

        @Override
        public String toString() {
            // Prints as "METHOD path?query", the form the tests compare request lists against.
            return method + " " + path + (query != null ? "?" + query : "");
        }
    }

    /**
     * Status and JSON body, sent back as they are in UTF-8.
     */
    public static final class Reply {
        final int status;
        final String json;

        public Reply(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    /**
     * One step of request handling; routes chain, each passing on what it does not know to the
     * next.
     */
    public interface Route {
        Reply answer(Request request);
    }

    /** Requests to the messaging service, in the order they arrived (token requests left out). */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final HttpServer server;

    public LocalFrontier(final Route route) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's thread rather than the test thread, which is why the
        // request list is synchronized.
        server.createContext("/", exchange -> {
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Authorization"),
                    read(exchange.getRequestBody()));
            Reply reply;
            // Token requests get a fixed bearer token valid for 3600 seconds and are not recorded,
            // so routes and tests see only service calls.
            if (request.path.equals("/authz/token")) {
                reply = new Reply(200, "{\"access_token\":\"" + TOKEN + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
            } else {
                requests.add(request);
                reply = route.answer(request);
            }
            send(exchange, reply);
        });
        server.start();

        // Built from the port the OS assigned.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The service and AuthZ bases both point at this server; their path prefixes keep the two
        // apart.
        setEndpoints("FRONTIER_ENDPOINTS", base + "/UMFrontier/");
        setEndpoints("AUTHZ_ENDPOINTS", base + "/authz/");

        UmContextHolder.setContext(RuntimeEnvironment.getApplication());
        UmClientSecretProviderHolder.setProvider(new UmClientSecretProvider() {
            @Override
            public String getClientId() {
                return "test-client";
            }

            @Override
            public String getClientSecret() {
                return "test-secret";
            }
        });
        // A fresh library for each test: no guest selected, no managers built yet.
        BeansContainer.getInstance().beans.clear();
    }

    private static void setEndpoints(String field, String url) throws Exception {
        Map<SettingsProvider.Environment, String> endpoints = new EnumMap<>(SettingsProvider.Environment.class);
        // Every environment gets the same URL, so the test does not depend on which environment
        // the settings choose.
        for (SettingsProvider.Environment environment : SettingsProvider.Environment.values()) {
            endpoints.put(environment, url);
        }
        // Sets the static field to an unmodifiable map of the new URLs; getField finds only public
        // fields.
        Field endpointsField = SettingsProvider.class.getField(field);
        endpointsField.setAccessible(true);
        endpointsField.set(null, Collections.unmodifiableMap(endpoints));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads the whole body until end of stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] body = reply.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // The content length is the byte length of the UTF-8 body.
        exchange.sendResponseHeaders(reply.status, body.length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The requests whose path starts with the prefix. */
    public List<Request> requestsTo(String pathPrefix) {
        List<Request> matching = new ArrayList<>();
        // Iterating a synchronized list needs its lock; without it a request added by the server
        // thread could break the loop.
        synchronized (requests) {
            for (Request request : requests) {
                if (request.path.startsWith(pathPrefix)) {
                    matching.add(request);
                }
            }
        }
        return matching;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Callback that the test waits on: the library answers on the main looper, which is run until
     * the answer arrives (at most 10 seconds).
     */
    public static final class Result<T> implements Callback<T> {
        /**
         * Volatile so the polling loop sees the flag; value and error are written before it.
         */
        private volatile boolean done;
        public T value;
        public UmError error;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(UmError umError) {
            error = umError;
            done = true;
        }

        public Result<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // Idles the main looper, where the library delivers answers, every 5 ms until done or
            // until 10 seconds pass.
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            if (!done) {
                throw new AssertionError("no answer from the library");
            }
            return this;
        }

        /**
         * Waits, then fails the test with the library's error as cause if the call failed;
         * otherwise returns the value, which is null for Void calls.
         */
        public T get() throws InterruptedException {
            await();
            if (error != null) {
                throw new AssertionError("the call failed", error);
            }
            return value;
        }
    }
}
