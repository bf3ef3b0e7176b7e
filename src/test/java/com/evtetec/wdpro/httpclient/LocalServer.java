package com.evtetec.wdpro.httpclient;

import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An http server on a free loopback port for the tests: it answers each path with the status and
 * body set for it (404 otherwise) and records the requests it got.
 */
public final class LocalServer {

    /**
     * One request as the server saw it.
     */
    public static final class Recorded {
        public final String method;
        public final String rawPath;
        public final String rawQuery;
        public final com.sun.net.httpserver.Headers headers;
        public final String body;

        Recorded(HttpExchange exchange, String body) {
            this.method = exchange.getRequestMethod();
            this.rawPath = exchange.getRequestURI().getRawPath();
            this.rawQuery = exchange.getRequestURI().getRawQuery();
            this.headers = exchange.getRequestHeaders();
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, Object[]> answers = new ConcurrentHashMap<String, Object[]>();
    public final List<Recorded> requests = new CopyOnWriteArrayList<Recorded>();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(ByteStreams.toByteArray(exchange.getRequestBody()), Charsets.UTF_8);
                requests.add(new Recorded(exchange, body));
                Object[] answer = answers.get(exchange.getRequestURI().getRawPath());
                int status = answer != null ? (Integer) answer[0] : 404;
                byte[] bytes = (answer != null ? (String) answer[1] : "").getBytes(Charsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                if (answer != null && answer.length > 2) {
                    exchange.getResponseHeaders().set((String) answer[2], (String) answer[3]);
                }
                exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    /**
     * Answers requests for the raw path with the status and JSON body.
     */
    public void answer(String rawPath, int status, String body) {
        answers.put(rawPath, new Object[] {status, body});
    }

    /**
     * Answers requests for the raw path with the status, JSON body and one extra header.
     */
    public void answer(String rawPath, int status, String body, String headerName, String headerValue) {
        answers.put(rawPath, new Object[] {status, body, headerName, headerValue});
    }

    /**
     * @return "http://127.0.0.1:port", without a trailing slash.
     */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /**
     * @return the last request for the raw path, or null.
     */
    public Recorded last(String rawPath) {
        Recorded result = null;
        for (Recorded recorded : requests) {
            if (recorded.rawPath.equals(rawPath)) {
                result = recorded;
            }
        }
        return result;
    }

    public void stop() {
        server.stop(0);
    }
}
