/*
 * Calls GcmIntentService.onHandleIntent directly with GCM receive intents. It then checks three
 * things: the notification posted to the shadow NotificationManager, the pending intent a click
 * fires and the analytics actions tracked. MessagingApp is the Application that @Config installs,
 * and its component injects into each service the config that setUp builds. setUp also zeroes the
 * started-activities counter, clears the library's beans and installs a NotificationFactory built
 * from that config and a recording analytics proxy. push builds each intent with a "um" JSON
 * payload whose broadcastId becomes the notification id.
 */
package com.evtetec.wdpro.ref_unify_messaging;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evtetec.messaging.mobile.android.lib.config.BeansContainer;
import com.evtetec.messaging.mobile.android.lib.gcm.GcmBroadcastReceiver;
import com.evtetec.messaging.mobile.android.lib.hook.UmContextHolder;
import com.evtetec.messaging.mobile.android.lib.hook.UmNotificationFactoryHolder;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.ui.DeepLinkDispatcherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GcmIntentServiceTest.MessagingApp.class)
public class GcmIntentServiceTest {

    /** The app as the service needs it: an Application that hands out the messaging component. */
    public static final class MessagingApp extends Application implements RefUnifyMessagingComponentProvider {
        /**
         * Written by setUp before any service exists, and read each time a service is injected.
         */
        RefUnifyMessagingConfig config;

        @Override
        public RefUnifyMessagingComponent getRefUnifyMessagingComponent() {
            // A new component on every call; only the service injection does anything, copying the
            // current config into the service.
            return new RefUnifyMessagingComponent() {
                @Override
                public void inject(GcmIntentService gcmIntentService) {
                    gcmIntentService.refUnifyMessagingConfig = config;
                }

                @Override
                public void inject(DeepLinkDispatcherActivity deepLinkDispatcherActivity) {
                }
            };
        }
    }

    /**
     * Filled by the analytics proxy with the first argument of each addPendingTrackAction call.
     */
    private final List<String> trackedActions = new ArrayList<>();
    private NotificationManager notificationManager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Screens that other test classes started in this JVM never stop: the app is in the
        // background here.
        java.lang.reflect.Field started = RefMessagingLifecycleCallbacks.class.getDeclaredField("startedActivities");
        // The field is static, so setInt takes null as its target.
        started.setAccessible(true);
        started.setInt(null, 0);
        MessagingApp app = (MessagingApp) RuntimeEnvironment.getApplication();
        // The swid supplied here equals the swid extra of the pushes in the first and third tests.
        RefUnifyMessagingConfig.Builder builder = new RefUnifyMessagingConfig.Builder(() -> "swid-signed-in");
        builder.entryPointActivity = Activity.class;
        app.config = new RefUnifyMessagingConfig(builder, (byte) 0);
        // A dynamic proxy in place of a real AnalyticsHelper; it records addPendingTrackAction and
        // returns null for every call.
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AnalyticsHelper.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addPendingTrackAction")) {
                        trackedActions.add((String) args[0]);
                    }
                    return null;
                });
        // as RefUnifyMessagingImpl sets the library up
        UmContextHolder.setContext(app);
        // Emptied so each test starts with no beans left in the library's container.
        BeansContainer.getInstance().beans.clear();
        // Built with the same config the service receives and with the recording proxy, so tracked
        // actions reach trackedActions.
        UmNotificationFactoryHolder.setFactory(new NotificationFactory(app.config, analyticsHelper));
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(notificationManager);
    }

    /**
     * Every push carries the same title, message and feature; the swid extra is left out entirely
     * when swid is null.
     */
    private static Intent push(String umPayload, String swid) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("um", umPayload);
        intent.putExtra("title", "Your table is ready");
        intent.putExtra("message", "Please come to the host stand");
        intent.putExtra("feature", "dine");
        if (swid != null) {
            intent.putExtra("swid", swid);
        }
        return intent;
    }

    private static void handle(Intent intent) {
        // Builds and creates a fresh service, then runs onHandleIntent on the test thread, so its
        // notification is posted before the next line runs.
        Robolectric.buildIntentService(GcmIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void pushIsShownAsTheNotificationTheFactoryBuilds() {
        handle(push("{\"broadcastId\": 42}", "swid-signed-in"));

        // The id under which the notification is posted is the payload's broadcastId, 42.
        Notification notification = notifications.getNotification(42);
        assertEquals("Your table is ready", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Please come to the host stand", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        // Showing the push records PUSH_MESSAGE_SENT through the factory's analytics helper.
        assertTrue(trackedActions.contains(NotificationFactory.PUSH_MESSAGE_SENT));

        // a click goes back to the library with the push and its broadcast id
        ShadowPendingIntent click = shadowOf(notification.contentIntent);
        // The click sends a broadcast back to this app's package rather than opening a screen
        // directly.
        assertTrue(click.isBroadcastIntent());
        Intent clicked = click.getSavedIntent();
        assertEquals(GcmBroadcastReceiver.ACTION_SHOW_NOTIFICATION, clicked.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), clicked.getPackage());
        assertEquals(42, clicked.getIntExtra(GcmBroadcastReceiver.EXTRA_BROADCAST_ID, -1));
        assertEquals("dine", clicked.getStringExtra("feature"));
    }

    @Test
    public void repeatedBroadcastAndPayloadWithoutBroadcastIdAreNotShown() {
        // A push without a swid extra is still shown, as the size check below shows.
        Intent first = push("{\"broadcastId\": 7}", null);
        GcmIntentService service = Robolectric.buildIntentService(GcmIntentService.class, first).create().get();
        service.onHandleIntent(first);
        assertEquals(1, notifications.size());
        // Clears the posted notifications so the final size counts only what the later pushes
        // post.
        notificationManager.cancelAll();

        // Same service instance and same broadcastId 7: not shown a second time.
        service.onHandleIntent(push("{\"broadcastId\": 7}", null));
        // These two pushes are also not shown: one payload lacks a broadcastId and the other is
        // not JSON.
        handle(push("{\"title\": \"no broadcast id\"}", null));
        handle(push("not json", null));
        assertEquals(0, notifications.size());
    }

    @Test
    public void laterPushWithTheSameBroadcastIdOpensItsOwnMessage() {
        // Two pushes with broadcastId 42; the second carries a different message.
        handle(push("{\"broadcastId\": 42}", "swid-signed-in"));
        Intent later = push("{\"broadcastId\": 42}", "swid-signed-in");
        later.putExtra("message", "Your order is ready");
        handle(later);

        // Notification 42 now carries the later push's intent, so the later message replaced the
        // first.
        Intent clicked = shadowOf(notifications.getNotification(42).contentIntent).getSavedIntent();
        assertEquals("Your order is ready", clicked.getStringExtra("message"));
    }
}
