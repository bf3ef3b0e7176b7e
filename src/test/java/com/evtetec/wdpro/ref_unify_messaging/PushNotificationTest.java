package com.evtetec.wdpro.ref_unify_messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.facilityui.activities.ParkHoursActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.ref_unify_messaging.ui.PushNotificationPopupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Push messages as GCM delivers them: shown over the app in front, or in the notification drawer
 * while the app is away, where a tap opens the message's link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void aPushShowsOverTheAppOrInTheDrawerWhereATapOpensItsLink() throws PendingIntent.CanceledException {
        app.launchTo(MdxFinderActivity.class);
        app.broadcast(push(41, "Parade tonight", "The evening parade starts at 8 PM.", null));
        app.waitFor(PushNotificationPopupActivity.class);
        assertTrue(app.text(), app.text().contains("The evening parade starts at 8 PM."));
        app.click("Close");

        app.leave();
        app.broadcast(push(42, "Park hours extended", "Magic Harbor Park is open late tonight.", "mdx://parkhours"));
        Notification shown = drawer().get(drawer().size() - 1);
        assertEquals("Park hours extended", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));

        shown.contentIntent.send();
        app.waitFor(ParkHoursActivity.class);
        assertTrue(app.text(), app.text().contains("Park Hours and Calendar"));
    }

    private static Intent push(int broadcastId, String title, String message, String deeplink) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("um", "{\"broadcastId\": " + broadcastId + "}")
                .putExtra("title", title)
                .putExtra("message", message)
                .putExtra("deeplink", deeplink);
    }

    private static List<Notification> drawer() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
