/*
 * Runs the app end to end to check that a geofence entry produces an order-ahead reminder, and
 * that tapping the reminder opens that restaurant's detail screen. The app runs on a copy of the
 * default service data whose itinerary has no items. Each test signs in and then runs the periodic
 * syncs, which bring in the regions. It then starts the geofence service with an intent shaped
 * like Play Services' own. Notifications are read back from the shadow notification manager.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.geofence.service.GeofenceHandlerIntentService;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import services.ServicesStandIn;

/**
 * A signed-in guest who walks into a restaurant's region gets its order-ahead reminder, which opens
 * the restaurant. The regions come with the app's periodic sync; Play Services reports the
 * transition to the app's geofence service with the intent it would send.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAheadReminderTest {

    /**
     * The reminder is for guests without a dining plan: the stand-in's data, but for an itinerary
     * with no resort stay (the data's stays come with one).
     */
    @Rule
    public final AppRun app = new AppRun(dataWithoutStays());

    /**
     * Builds a fresh temporary copy of the default data tree on every call, then empties the
     * guest's itinerary so the guest has no stay.
     */
    private static File dataWithoutStays() {
        try {
            Path from = Paths.get(ServicesStandIn.DEFAULT_DATA);
            Path to = Files.createTempDirectory("order-ahead-data");
            // Files.walk lists each directory before its contents, and the root first, so every
            // target directory exists before anything is copied into it.
            try (Stream<Path> files = Files.walk(from)) {
                // The cast turns the stream's iterator method into an Iterable so that a checked
                // IOException from Files.copy can propagate out of the loop body.
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // The literal {swid} in the file name is part of the data's path layout and is not
            // filled in here; this write replaces the copied itinerary with an empty item list.
            Files.write(to.resolve("GET/reservation-service/itinerary-items/{swid}.json"),
                    "{\"items\": []}".getBytes(StandardCharsets.UTF_8));
            return to.toFile();
        } catch (IOException e) {
            // The method runs inside a field initializer, which cannot throw a checked exception,
            // so the IOException is wrapped.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void enteringARestaurantsRegionRemindsTheGuestToOrderAhead() throws PendingIntent.CanceledException {
        // Sign-in and the syncs have to come before the geofence intent, because the regions the
        // intent names arrive with the sync.
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.leave();
        app.runPeriodicSyncs();

        // The coordinates serve both as the fence centre and as the triggering location, so the
        // device is reported inside the region.
        app.startService(enter("HLC-REGION", 28.4179, -81.5829));
        List<Notification> drawer = drawer();
        // Exactly one notification is expected: one entry into one region.
        assertEquals(1, drawer.size());
        assertEquals("Skip the line at Harbor Lights Cafe",
                String.valueOf(drawer.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));

        // Sending the content intent does what a tap in the drawer would do.
        drawer.get(0).contentIntent.send();
        app.waitFor(FinderDetailsActivity.class);
        assertTrue(app.text(), app.text().contains("Harbor Lights Cafe"));
    }

    @Test
    public void eachOfTwoRemindersOpensItsOwnRestaurant() throws PendingIntent.CanceledException {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.leave();
        app.runPeriodicSyncs();
        // Entering two different regions should post two separate reminders, not one reminder that
        // replaces the other.
        app.startService(enter("HLC-REGION", 28.4179, -81.5829));
        app.startService(enter("SG-REGION", 28.3575, -81.5905));
        List<Notification> drawer = drawer();
        assertEquals(2, drawer.size());

        for (Notification reminder : drawer) {
            // The restaurant name is the title minus the fixed prefix, for example "Skip the line
            // at Harbor Lights Cafe" gives "Harbor Lights Cafe", which the opened screen must
            // show.
            String title = String.valueOf(reminder.extras.getCharSequence(Notification.EXTRA_TITLE));
            reminder.contentIntent.send();
            app.waitFor(FinderDetailsActivity.class);
            assertTrue(title + "\n" + app.text(), app.text().contains(title.replace("Skip the line at ", "")));
            // Going back returns from the detail screen, so that the next reminder opens its own
            // restaurant on a fresh screen.
            app.pressBack();
        }
    }

    /**
     * The intent that Play Services sends to the app's pending intent when the device enters the
     * region.
     */
    private static Intent enter(String regionId, double latitude, double longitude) {
        // The fence has a 150 metre radius, never expires and fires on entry, matching the
        // transition put in the intent.
        Geofence geofence = new Geofence.Builder().setRequestId(regionId)
                .setCircularRegion(latitude, longitude, 150).setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        ArrayList<byte[]> geofences = new ArrayList<byte[]>();
        // Play Services carries geofences in this extra as a list of serialized byte arrays, so
        // the Geofence is serialized as a SafeParcelable.
        geofences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) geofence));
        // The triggering location has an accuracy of 20 metres and the current time.
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        // The intent targets the app's geofence service directly, with the transition, geofence
        // list and triggering location under the extra keys that Play Services uses.
        return new Intent(RuntimeEnvironment.getApplication(), GeofenceHandlerIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);
    }

    /**
     * Returns every notification posted through the shadowed notification manager, in the order
     * the shadow keeps.
     */
    private static List<Notification> drawer() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
