/*
 * An in-memory guest store that answers the guest paths of the messaging service for
 * LocalFrontier. Each answer matches the method and path against the patterns below and reads or
 * changes the guests map, and any request it does not recognise goes to the next route. Methods
 * are synchronized because the test thread may add guests through withGuest while the server
 * thread answers.
 */
package com.evtetec.messaging.mobile.android.lib;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The guest resources of the local messaging service, kept in memory: guests are created, read
 * and given profiles and memberships as the service's paths describe. Other paths go to the next
 * route.
 */
public final class GuestsRoute implements LocalFrontier.Route {

    /**
     * [^/]+ keeps each group to one path segment, so GUEST does not match the longer profile
     * paths, and a bare /UMFrontier/guests matches none of the patterns.
     */
    private static final Pattern GUEST = Pattern.compile("/UMFrontier/guests/([^/]+)");
    private static final Pattern PROFILES = Pattern.compile("/UMFrontier/guests/([^/]+)/profiles");
    private static final Pattern MEMBERSHIP = Pattern.compile("/UMFrontier/guests/([^/]+)/profiles/([^/]+)/memberships/([^/]+)");

    /**
     * Keyed by externalId; a second POST with the same id replaces the first guest.
     */
    private final Map<String, JsonObject> guests = new HashMap<>();
    private final LocalFrontier.Route next;
    /**
     * Shared by all guests: the first profile posted anywhere gets id p1, the next p2.
     */
    private int profileCount;

    public GuestsRoute(LocalFrontier.Route next) {
        this.next = next;
    }

    /** Adds a guest with no profiles. */
    public synchronized GuestsRoute withGuest(String externalId) {
        JsonObject guest = new JsonObject();
        guest.addProperty("externalId", externalId);
        guest.add("deliveryProfiles", new JsonArray());
        guests.put(externalId, guest);
        return this;
    }

    @Override
    public synchronized LocalFrontier.Reply answer(LocalFrontier.Request request) {
        Matcher matcher;
        if (request.method.equals("POST") && request.path.equals("/UMFrontier/guests")) {
            JsonObject guest = JsonParser.parseString(request.body).getAsJsonObject();
            // A created guest always carries a deliveryProfiles array, so later profile POSTs can
            // append to it.
            if (!guest.has("deliveryProfiles")) {
                guest.add("deliveryProfiles", new JsonArray());
            }
            guests.put(guest.get("externalId").getAsString(), guest);
            return new LocalFrontier.Reply(201, "{}");
        }
        if (request.method.equals("GET") && (matcher = GUEST.matcher(request.path)).matches()) {
            JsonObject guest = guests.get(matcher.group(1));
            return guest != null ? new LocalFrontier.Reply(200, guest.toString())
                    : new LocalFrontier.Reply(404, "{\"message\":\"Guest not found\"}");
        }
        if (request.method.equals("POST") && (matcher = PROFILES.matcher(request.path)).matches()) {
            JsonObject profile = JsonParser.parseString(request.body).getAsJsonObject();
            profile.addProperty("id", "p" + (++profileCount));
            guests.get(matcher.group(1)).getAsJsonArray("deliveryProfiles").add(profile);
            return new LocalFrontier.Reply(201, "\"created\"");
        }
        if (request.method.equals("PUT") && (matcher = MEMBERSHIP.matcher(request.path)).matches()) {
            // Appends the body to the memberships of the profile whose id equals the second path
            // segment; the list id in the last segment is not used, and the reply is 200 whether
            // or not a profile matched.
            for (com.google.gson.JsonElement profile : guests.get(matcher.group(1)).getAsJsonArray("deliveryProfiles")) {
                if (profile.getAsJsonObject().get("id").getAsString().equals(matcher.group(2))) {
                    profile.getAsJsonObject().getAsJsonArray("memberships").add(JsonParser.parseString(request.body));
                }
            }
            return new LocalFrontier.Reply(200, "{}");
        }
        return next.answer(request);
    }
}
