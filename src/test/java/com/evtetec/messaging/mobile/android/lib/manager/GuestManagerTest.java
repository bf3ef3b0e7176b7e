/*
 * Drives the library's guest manager against LocalFrontier, with GuestsRoute in front of a route
 * that answers 404 to everything else. The first test registers a guest and follows it through
 * selection and a list subscription, checking the exact requests and bodies sent. The second shows
 * that a failed selection leaves no session for later calls, and the third feeds a 404 body with
 * an empty details array. Each test builds a fresh LocalFrontier, whose constructor clears the
 * library's beans, and fetches the manager only after that.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import android.app.Application;

import com.evtetec.messaging.mobile.android.lib.GuestsRoute;
import com.evtetec.messaging.mobile.android.lib.LocalFrontier;
import com.evtetec.messaging.mobile.android.lib.config.BeansContainer;
import com.evtetec.messaging.mobile.android.lib.model.errors.BusinessError;
import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.webService.session.NoSessionException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.evtetec.messaging.mobile.android.lib.config")
public class GuestManagerTest {

    /**
     * Last route in the chain: any path GuestsRoute does not handle answers 404.
     */
    private static final LocalFrontier.Route NOTHING_ELSE = request -> new LocalFrontier.Reply(404, "{\"message\":\"unknown path\"}");

    @Test
    public void registeredGuestGetsAGcmProfileThatSubscriptionsGoThrough() throws Exception {
        // try-with-resources stops the server even when an assertion fails.
        try (LocalFrontier frontier = new LocalFrontier(new GuestsRoute(NOTHING_ELSE))) {
            UmGuestManager guestManager = UmManagerProvider.getUmGuestManager();

            LocalFrontier.Result<Guest> registered = new LocalFrontier.Result<>();
            guestManager.registerGuestWithSwid("swid-1", registered);
            assertEquals("swid-1", registered.get().externalId);

            List<LocalFrontier.Request> requests = frontier.requests;
            // Registering makes three calls in this order: create the guest, add a delivery
            // profile, then read the guest back.
            assertEquals("[POST /UMFrontier/guests, POST /UMFrontier/guests/swid-1/profiles, GET /UMFrontier/guests/swid-1]",
                    requests.toString());
            JsonObject created = JsonParser.parseString(requests.get(0).body).getAsJsonObject();
            assertEquals("swid-1", created.get("externalId").getAsString());
            assertEquals("SWID", created.get("externalIdType").getAsString());
            JsonObject address = JsonParser.parseString(requests.get(1).body).getAsJsonObject().getAsJsonObject("address");
            assertEquals("GCM", address.get("channel").getAsString());
            assertEquals("com.evtetec.mdx.wdw.google", address.getAsJsonObject("attributes").get("applicationId").getAsString());
            // The profile's deviceId must match what the library's device id provider reports.
            String deviceId = BeansContainer.getInstance().getDeviceIdProvider().getDeviceId();
            assertEquals(deviceId, address.getAsJsonObject("attributes").get("deviceId").getAsString());

            LocalFrontier.Result<Guest> selected = new LocalFrontier.Result<>();
            guestManager.selectGuest("swid-1", selected);
            // the profile made for this device is the guest's current GCM profile
            assertEquals("p1", selected.get().getCurrentGcmProfile().id);
            LocalFrontier.Result<Void> subscribed = new LocalFrontier.Result<>();
            guestManager.subscribeToList("list-7", subscribed);
            subscribed.get();

            // p1 because this is the first profile the fresh GuestsRoute created.
            List<LocalFrontier.Request> memberships = frontier.requestsTo("/UMFrontier/guests/swid-1/profiles/p1/memberships/");
            assertEquals(1, memberships.size());
            // The membership PUT carries createList=true in its query.
            assertEquals("PUT /UMFrontier/guests/swid-1/profiles/p1/memberships/list-7?createList=true", memberships.get(0).toString());
            JsonObject subscription = JsonParser.parseString(memberships.get(0).body).getAsJsonObject();
            assertEquals("list-7", subscription.get("recipientListId").getAsString());
            assertTrue(subscription.get("enabled").getAsBoolean());
            // the session holds the guest reloaded with its new membership
            DeliveryProfile profile = guestManager.getCurrentGuest().findProfileBy("p1");
            assertEquals("list-7", profile.memberships.get(0).recipientListId);
            // Every recorded service call carried the bearer token from the local AuthZ; the token
            // calls themselves are not in the list.
            for (LocalFrontier.Request request : frontier.requests) {
                assertEquals(request.toString(), "Bearer " + LocalFrontier.TOKEN, request.authorization);
            }
        }
    }

    @Test
    public void unknownGuestFailsSelectionAndLaterGuestCallsFindNoSession() throws Exception {
        try (LocalFrontier frontier = new LocalFrontier(new GuestsRoute(NOTHING_ELSE))) {
            UmGuestManager guestManager = UmManagerProvider.getUmGuestManager();

            LocalFrontier.Result<Guest> selected = new LocalFrontier.Result<>();
            // GuestsRoute holds no guests, so the GET answers 404 with "Guest not found", which
            // must surface as a BusinessError.
            guestManager.selectGuest("nobody", selected);
            selected.await();
            assertTrue(String.valueOf(selected.error), selected.error instanceof BusinessError);
            assertEquals(404, ((BusinessError) selected.error).status);
            assertTrue(selected.error.getMessage(), selected.error.getMessage().contains("Guest not found"));

            // automatic guests are off in the settings, so nothing selects a guest for this call
            LocalFrontier.Result<Void> subscribed = new LocalFrontier.Result<>();
            guestManager.subscribeToList("list-7", subscribed);
            subscribed.await();
            assertTrue(String.valueOf(subscribed.error), subscribed.error instanceof NoSessionException);
            // No profile call was made for the unknown guest.
            assertEquals(0, frontier.requestsTo("/UMFrontier/guests/nobody/profiles").size());
        }
    }

    @Test
    public void errorBodyWithEmptyDetailsStillGivesTheServicesError() throws Exception {
        // Every path answers 404, and details is an empty array rather than absent.
        LocalFrontier.Route notFound = request -> new LocalFrontier.Reply(404, "{\"message\":\"Guest not found\",\"details\":[]}");
        try (LocalFrontier frontier = new LocalFrontier(notFound)) {
            LocalFrontier.Result<Guest> selected = new LocalFrontier.Result<>();
            UmManagerProvider.getUmGuestManager().selectGuest("nobody", selected);
            selected.await();
            assertTrue(String.valueOf(selected.error), selected.error instanceof BusinessError);
            // The status comes from the HTTP reply even though details holds nothing.
            assertEquals(404, ((BusinessError) selected.error).status);
        }
    }
}
