/*
 * Stand-in for the app's REST services (the `local` environment of res/raw/environments.json,
 * http://localhost:8080/), which cannot be had here. It answers each request from a JSON file of
 * its data folder, one file per method and path, and holds no logic of the services but sign-in.
 *
 * Data folder: the folder that the system property "services.data" names, read at each request,
 * else stubs/services/data. A request "GET /a/b/c?x=y" is answered with the file GET/a/b/c.json
 * (the query is not part of the name, but a file X@name=value.json beside X.json answers the
 * requests whose query, or form-encoded body where there is no query, gives the parameter that one
 * value only); a folder or file named "{...}" (for example
 * GET/a/{id}/c.json) stands for any one segment, where the path carries an id. The file is sent
 * with the status 200, as it is but for dates: "${today}", "${today+N}" and "${today-N}" are sent
 * as the date (yyyy-MM-dd) of that day in the local environment's time zone (America/New_York),
 * so that schedules stay current, and "${zone}" as that zone's offset today ("-05:00"), for
 * date-times that name their zone. An empty file is sent as 204 No Content, as services that answer
 * with no body do. A request with no file gets a 404 with the services' error body,
 * {"errors":[{"typeId":...,"message":...,"systemErrorCode":...}]}.
 *
 * A request whose last segment names a file with another extension (for example a media file,
 * GET /a/{id}/photo.jpg) is answered with that file as it is, under its own name, with the
 * content type of its extension.
 *
 * Sign-in: a POST to .../guests/login is answered from its file only when the loginValue and
 * password of its body are those of guest.json in the data folder; otherwise with a 400 and the
 * profile service's credentials error, {"error":{"errors":[{"code":"AUTHORIZATION_CREDENTIALS"}]}}.
 *
 * Run alone: java -cp target/classes:<gson> services.ServicesStandIn [data folder]
 */
package services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServicesStandIn implements HttpHandler {

    /** The port of the `local` environment. */
    public static final int PORT = 8080;
    /** The system property that names another data folder. */
    public static final String DATA_PROPERTY = "services.data";
    /** The default data folder, from the project's root. */
    public static final String DEFAULT_DATA = "stubs/services/data";
    /** When "true", each request is printed with the file or status that answered it. */
    public static final String LOG_PROPERTY = "services.log";

    private static final String RUNNING = "services.standin.running";
    private static final Pattern DATE_TOKEN = Pattern.compile("\\$\\{today([+-]\\d+)?\\}");
    private static final ZoneId ZONE = ZoneId.of("America/New_York");

    private ServicesStandIn() {
    }

    /**
     * Starts the stand-in on localhost:8080 unless one already runs in this JVM (from any class
     * loader).
     */
    public static synchronized void start() throws IOException {
        if (System.getProperties().get(RUNNING) != null) {
            return;
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            throw new IOException("Port " + PORT + " is taken; run in a network namespace of your own "
                    + "(unshare -n) or stop the other server", e);
        }
        server.createContext("/", new ServicesStandIn());
        server.start();
        System.getProperties().put(RUNNING, server);
    }

    /**
     * Stops the stand-in of this JVM, if one runs.
     */
    public static synchronized void stop() {
        Object server = System.getProperties().remove(RUNNING);
        if (server != null) {
            ((HttpServer) server).stop(0);
        }
    }

    /**
     * @return the data folder that answers now.
     */
    public static File dataFolder() {
        return new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            File data = dataFolder();
            String form = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")
                    ? new String(body, StandardCharsets.UTF_8) : null;
            File file = narrowed(find(new File(data, method), segments(path), 0), query != null ? query : form);
            if (file != null && method.equals("POST") && path.endsWith("/guests/login")
                    && !isGuest(data, new String(body, StandardCharsets.UTF_8))) {
                log(method, path, query, "400 credentials refused");
                send(exchange, 400, "{\"data\":null,\"error\":{\"errors\":[{\"code\":\"AUTHORIZATION_CREDENTIALS\","
                        + "\"category\":\"FAILURE_BY_DESIGN\",\"inputName\":\"password\","
                        + "\"developerMessage\":\"The user name or password does not match an account.\"}]}}");
            } else if (file != null && !file.getName().endsWith(".json")) {
                log(method, path, query, data.toPath().relativize(file.toPath()).toString());
                send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
            } else if (file != null) {
                log(method, path, query, data.toPath().relativize(file.toPath()).toString());
                String answer = withDates(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                send(exchange, answer.isEmpty() ? 204 : 200, answer);
            } else {
                log(method, path, query, "404");
                send(exchange, 404, "{\"errors\":[{\"typeId\":\"NOT_FOUND\",\"message\":\"No data for " + method
                        + " " + path.replace("\"", "") + "\",\"systemErrorCode\":\"404\"}]}");
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The text with each "${today}", "${today+N}" or "${today-N}" given as that day's date, and
     * each "${zone}" as the offset of the zone today.
     */
    static String withDates(String text) {
        Matcher matcher = DATE_TOKEN.matcher(text);
        StringBuffer result = new StringBuffer();
        LocalDate today = LocalDate.now(ZONE);
        while (matcher.find()) {
            long days = matcher.group(1) == null ? 0 : Long.parseLong(matcher.group(1).replace("+", ""));
            matcher.appendReplacement(result, today.plusDays(days).toString());
        }
        matcher.appendTail(result);
        return result.toString().replace("${zone}", ZONE.getRules().getOffset(java.time.Instant.now()).getId());
    }

    /**
     * The decoded segments of a raw path, without empty ones ("/a/b/" gives a, b).
     */
    private static List<String> segments(String rawPath) throws IOException {
        List<String> result = new ArrayList<String>();
        for (String segment : rawPath.split("/")) {
            if (!segment.isEmpty()) {
                result.add(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"));
            }
        }
        return result;
    }

    /**
     * The file for the segments from index on, below folder: the segment's own name first, then
     * a "{...}" name.
     */
    private static File find(File folder, List<String> segments, int index) {
        if (index == segments.size() || !folder.isDirectory()) {
            return null;
        }
        String segment = segments.get(index);
        boolean last = index == segments.size() - 1;
        List<File> candidates = new ArrayList<File>();
        if (!segment.equals("..") && !segment.contains("/") && !segment.contains("\\")) {
            candidates.add(new File(folder, last ? segment + ".json" : segment));
            if (last && segment.contains(".") && !segment.endsWith(".json")) {
                candidates.add(new File(folder, segment));
            }
        }
        File[] entries = folder.listFiles();
        if (entries != null) {
            java.util.Arrays.sort(entries);
            for (File entry : entries) {
                String name = entry.getName();
                if (name.startsWith("{") && (last ? name.endsWith("}.json") : name.endsWith("}"))) {
                    candidates.add(entry);
                }
            }
        }
        for (File candidate : candidates) {
            if (last ? candidate.isFile() : candidate.isDirectory()) {
                File found = last ? candidate : find(candidate, segments, index + 1);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The file that answers a request asking for one value of a parameter only: beside X.json, a
     * file X@name=value.json answers the requests whose query gives the parameter name that one
     * value (as a service answers only the item types asked for).
     */
    private static File narrowed(File file, String rawQuery) throws IOException {
        if (file == null || rawQuery == null) {
            return file;
        }
        String prefix = file.getName().substring(0, file.getName().length() - ".json".length()) + "@";
        File[] siblings = file.getParentFile().listFiles();
        for (File sibling : siblings != null ? siblings : new File[0]) {
            String name = sibling.getName();
            if (!name.startsWith(prefix) || !name.endsWith(".json")) {
                continue;
            }
            String[] wanted = name.substring(prefix.length(), name.length() - ".json".length()).split("=", 2);
            if (wanted.length != 2) {
                continue;
            }
            Set<String> values = new HashSet<String>();
            for (String parameter : rawQuery.split("&")) {
                String[] pair = parameter.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], "UTF-8").equals(wanted[0])) {
                    values.add(URLDecoder.decode(pair[1], "UTF-8"));
                }
            }
            if (values.equals(Collections.singleton(wanted[1]))) {
                return sibling;
            }
        }
        return file;
    }

    /**
     * Whether the login body names the guest of the data folder, with its password.
     */
    private static boolean isGuest(File data, String loginBody) throws IOException {
        File guestFile = new File(data, "guest.json");
        if (!guestFile.isFile()) {
            return false;
        }
        try {
            JsonObject guest = JsonParser.parseString(new String(Files.readAllBytes(guestFile.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject login = JsonParser.parseString(loginBody).getAsJsonObject();
            return same(guest.get("loginValue"), login.get("loginValue"))
                    && same(guest.get("password"), login.get("password"));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean same(JsonElement expected, JsonElement given) {
        return expected != null && given != null && !given.isJsonNull()
                && expected.getAsString().equals(given.getAsString());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType == null ? "application/octet-stream" : contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void log(String method, String path, String query, String answer) {
        if (Boolean.getBoolean(LOG_PROPERTY)) {
            System.out.println("[services] " + method + " " + path + (query == null ? "" : "?" + query) + " -> " + answer);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            System.setProperty(DATA_PROPERTY, args[0]);
        }
        System.setProperty(LOG_PROPERTY, "true");
        start();
        System.out.println("Services stand-in on http://localhost:" + PORT + "/ answering from " + dataFolder());
    }
}
