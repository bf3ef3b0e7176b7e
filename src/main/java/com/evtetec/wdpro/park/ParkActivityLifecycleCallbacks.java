/*
 * Ties app-wide services to the activity lifecycle. A started-activity counter detects when the
 * app enters and leaves the foreground. Each of those transitions starts or stops location-based
 * reachability tracking, the Bluetooth state receiver and database pull replication, and sends a
 * Foreground or Background analytics action. Each resume also feeds lifecycle data to the Adobe
 * Mobile SDK, may request a sync or show a network error banner, hooks up reachability monitoring
 * and a sign-in listener, and hands the activity to the take-over manager; pause undoes the
 * per-activity parts. Android calls these methods on the main thread in start, resume, pause and
 * stop order.
 */
package com.evtetec.wdpro.park;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.ABTestingHelper;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.TakeOverManager;
import com.evtetec.wdpro.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.wdpro.dash.couchbase.Database;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.httpclient.authentication.AuthenticatorHandler;
import com.evtetec.wdpro.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.wdpro.park.monitor.BluetoothMonitor;
import com.evtetec.wdpro.park.monitor.ReachabilityHelper;
import com.evtetec.wdpro.park.settings.DBManager;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.base.SignInCancelListener;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.evtetec.wdpro.support.dialog.Banner;
import com.google.common.collect.Maps;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ParkActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final AnalyticsHelper analyticsHelper;
    private Bus bus;
    private final CrashHelper crashHelper;
    private AppConfiguration appConfiguration;
    private final ABTestingHelper abTestingHelper;
    private final AnalyticsAccessibilityTracker accessibilityTracker;
    private final TakeOverManager takeOverManager;
    private final ReachabilityHelper reachabilityHelper;
    private final DBManager dbManager;

    /**
     * Counts started minus stopped activities; the 0-to-1 and 1-to-0 transitions mark entering and
     * leaving the foreground. During a switch the new activity starts before the old one stops, so
     * the count goes 1, 2, 1 and neither transition fires.
     */
    private AtomicInteger activityCounter;
    /**
     * Set on the first resume of a foreground session, so the Foreground action, the accessibility
     * status and the replication restart run once per session. Cleared when the counter falls to
     * 0.
     */
    private AtomicBoolean isForegroundTracked;
    /**
     * Registered with the application only while at least one activity is started.
     */
    private BluetoothMonitor bluetoothMonitor;
    /**
     * Holds the sign-in listener registered on the last resume so that pause can unregister that
     * same object. It is null before the first resume and after each pause.
     */
    private Object authenticatorListener;

    /**
     * Action names and map values passed to analyticsHelper.trackAction.
     */
    private String ANALYTICS_FOREGROUND_ACTION = "Foreground";
    private String ANALYTICS_BACKGROUND_ACTION = "Background";
    private String ANALYTICS_LINK_CATEGORY_MAP_VALUE = "Lifetime";
    private String ANALYTICS_PUSH_NOTIFICATIONS_ACTION = "PushNotifications";
    private String ANALYTICS_PUSH_NOTIFICATIONS_MAP_KEY = "optin";

    @Inject
    public ParkActivityLifecycleCallbacks(AnalyticsHelper analyticsHelper, Bus bus,
                                          CrashHelper crashHelper, AppConfiguration appConfiguration,
                                          ABTestingHelper abTestingHelper, AnalyticsAccessibilityTracker accessibilityTracker,
                                          TakeOverManager takeOverManager, DBManager dbManager,
                                          ReachabilityHelper reachabilityHelper) {
        activityCounter = new AtomicInteger();
        isForegroundTracked = new AtomicBoolean(false);
        bluetoothMonitor = new BluetoothMonitor();
        this.analyticsHelper = analyticsHelper;
        this.bus = bus;
        this.crashHelper = crashHelper;
        this.appConfiguration = appConfiguration;
        this.abTestingHelper = abTestingHelper;
        this.accessibilityTracker = accessibilityTracker;
        this.takeOverManager = takeOverManager;
        this.dbManager = dbManager;
        this.reachabilityHelper = reachabilityHelper;
    }

    /**
     * Runs for every created activity, so each helper's init is called again on every activity
     * creation.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        analyticsHelper.init(activity.getApplication());
        abTestingHelper.init(activity.getApplication());
        crashHelper.init();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // incrementAndGet returns the new count, so only the activity that takes it from 0 to 1
        // does this setup.
        if (activityCounter.incrementAndGet() == 1) {
            // we've added at least one activity, start tracking reachability
            AnalyticsReachabilityTracker reachabilityTracker = reachabilityHelper.reachabilityTracker;
            reachabilityTracker.bus.register(reachabilityTracker.locationListener);
            reachabilityTracker.locationMonitor.scheduleSingleLocationUpdate(false);

            // register bluetooth change broadcast receiver only when application is active
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Registered on the Application rather than the activity, so the receiver outlives
            // this activity. It is removed in onActivityStopped once the count returns to 0.
            activity.getApplication().registerReceiver(bluetoothMonitor, filter);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Called on every resume and paired with pauseCollectingLifecycleData in onActivityPaused.
        Config.collectLifecycleData(activity);
        // getAndSet returns the old value, so only the first resume after the flag was cleared
        // gets in. A switch between activities leaves the flag set and tracks nothing here.
        if (!isForegroundTracked.getAndSet(true)) {
            analyticsHelper.trackAction(ANALYTICS_FOREGROUND_ACTION,
                    Maps.immutableEntry("link.category", ANALYTICS_LINK_CATEGORY_MAP_VALUE));

            accessibilityTracker.trackStatus();

            // restart pull replication of every database that is not running
            for (Database database : dbManager.databases.values()) {
                // A database whose handle is still null is skipped and stays stopped until a later
                // foreground entry. Each restart builds a new replicator instead of reusing the
                // stopped one.
                if (!database.isRunning.get() && database.database != null) {
                    database.pullReplicator = database.buildReplicator();
                    database.isRunning.set(true);
                    database.pullReplicator.start();
                }
            }

        }
        // Reports the push notification opt-in on each resume while exactly one activity is
        // started, on KitKat and newer. A resume during a switch sees a count of 2 and skips it.
        if (activityCounter.get() == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(activity.getApplicationContext());
            boolean pushNotificationsOn = notificationManager.areNotificationsEnabled();
            analyticsHelper.trackAction(ANALYTICS_PUSH_NOTIFICATIONS_ACTION,
                    Maps.immutableEntry(ANALYTICS_PUSH_NOTIFICATIONS_MAP_KEY,
                            AnalyticsConstants.getBooleanAsString(pushNotificationsOn)));
        }

        // Runs only once the application marks its database initialized, and syncs only the first
        // account registered under this app's package name. The manual and expedited extras tell
        // the sync framework to run it now regardless of auto-sync settings.
        if (((ParkApplication) activity.getApplication()).databaseInitialized) {
            AccountManager manager = AccountManager.get(activity.getApplicationContext());
            Account[] accounts = manager.getAccountsByType(activity.getPackageName());
            if (accounts.length > 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true );
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                ContentResolver.requestSync(accounts[0], appConfiguration.getContentAuthority(), bundle);
            }
        }

        ReachabilityHelper reachabilityHelper = this.reachabilityHelper;
        // The count must be exactly 1, so no banner is shown on a resume during a switch, while
        // the previous activity is still started.
        int activityCount = activityCounter.get();
        // The banner goes on the resumed activity itself: currentActivity here still holds the
        // activity stored by an earlier resume, and is set to this activity only below.
        if (reachabilityHelper.reachabilityMonitor.previousEvent != null
                && !reachabilityHelper.reachabilityMonitor.previousEvent.reachable
                && !reachabilityHelper.bannerIsVisible && activityCount == 1) {
            reachabilityHelper.showNetworkErrorBanner(activity);
        }

        // isTracking turns true on this resume and false on the next pause, so each resume after a
        // pause records itself as currentActivity. Monitoring starts only for activities whose
        // class is not in excludedClassSet.
        if (!reachabilityHelper.isTracking.getAndSet(true)) {
            reachabilityHelper.currentActivity = activity;
            if (!reachabilityHelper.excludedClassSet.contains(activity.getClass())) {
                AnalyticsReachabilityTracker reachabilityTracker = reachabilityHelper.reachabilityTracker;
                // isRunning keeps the tracker from being registered on the bus and its monitor
                // from being started twice.
                if (!reachabilityTracker.isRunning.getAndSet(true)) {
                    reachabilityTracker.bus.register(reachabilityTracker);
                    reachabilityTracker.reachabilityMonitor.startMonitor();
                }
                reachabilityHelper.bus.register(reachabilityHelper);
            }
        }

        // A new listener is made on each resume and captures this activity, so the sign-in screen
        // is launched from the activity in front.
        authenticatorListener = new StickyEventListener() {
            @Override
            public String getStickyListenerId() {
                return "com.evtetec.wdpro.httpclient.authentication.signInEvent";
            }

            @Subscribe
            public void displaySignIn(AuthenticatorHandler.DisplaySignInScreenEvent displaySignInScreenEvent) {
                NavigationEntry navigationEntry;
                // Activities that implement SignInCancelListener choose where a cancelled sign-in
                // leads. The others fall back to FinderActivity with clearTop and singleTop set.
                if (activity instanceof SignInCancelListener) {
                    navigationEntry = ((SignInCancelListener) activity).getCancelSignInNavigation();
                } else {
                    Intent intent = new Intent(activity, FinderActivity.class);
                    navigationEntry = new IntentNavigationEntry.Builder(intent)
                            .clearTop()
                            .singleTop().build();
                }
                Intent intent = LoginActivity.createIntent(activity, navigationEntry);
                // The result comes back to this activity's onActivityResult under
                // LoginActivity.REQUEST_SIGNIN.
                activity.startActivityForResult(intent, LoginActivity.REQUEST_SIGNIN);
            }
        };
        bus.register(authenticatorListener);

        takeOverManager.onShow(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Config.pauseCollectingLifecycleData();

        ReachabilityHelper reachabilityHelper = this.reachabilityHelper;
        // Undoes the reachability hookup only if a resume set it up. The exclusion check uses the
        // stored currentActivity, not the pausing one. Clearing isTracking lets the next resume
        // store a new currentActivity.
        if (reachabilityHelper.isTracking.getAndSet(false)
                && !reachabilityHelper.excludedClassSet.contains(reachabilityHelper.currentActivity.getClass())) {
            AnalyticsReachabilityTracker reachabilityTracker = reachabilityHelper.reachabilityTracker;
            if (reachabilityTracker.isRunning.getAndSet(false)) {
                reachabilityTracker.bus.unregister(reachabilityTracker);
                reachabilityTracker.reachabilityMonitor.stopMonitor();
            }
            reachabilityHelper.bus.unregister(reachabilityHelper);
        }

        // Unregisters the exact object registered on resume and drops it, so a second pause skips
        // this.
        if (authenticatorListener != null) {
            bus.unregister(authenticatorListener);
            authenticatorListener = null;
        }

        Banner.dismissCurrentBanner();

        TakeOverManager takeOverManager = this.takeOverManager;
        // Each configuration's shouldShow is called with the current activity and its result is
        // ignored. currentActivity is then cleared, so a pause with nothing set since skips the
        // loop.
        if (takeOverManager.currentActivity != null) {
            for (TakeOverManager.TakeOverConfiguration configuration : takeOverManager.actions) {
                configuration.shouldShow(takeOverManager.currentActivity);
            }
        }
        takeOverManager.currentActivity = null;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // decrementAndGet reaching 0 means the last started activity stopped, so this reverses the
        // first-start and first-resume setup.
        if (activityCounter.decrementAndGet() == 0) {
            // all activities are stopped, the app went to the background. reset flags
            analyticsHelper.trackAction(ANALYTICS_BACKGROUND_ACTION,
                    Maps.immutableEntry("link.category", ANALYTICS_LINK_CATEGORY_MAP_VALUE));

            // stop tracking reachability, registered again on the next start, unless the listener
            // already unregistered itself on its one location event
            AnalyticsReachabilityTracker reachabilityTracker = reachabilityHelper.reachabilityTracker;
            try {
                reachabilityTracker.bus.unregister(reachabilityTracker.locationListener);
            } catch (IllegalArgumentException alreadyUnregistered) {
                // nothing to undo
            }

            // un-register for bluetooth changes
            activity.getApplication().unregisterReceiver(bluetoothMonitor);

            // Clearing the flag lets the next foreground resume track Foreground and restart
            // replication again.
            isForegroundTracked.set(false);

            // stop pull replication of every running database
            for (Database database : dbManager.databases.values()) {
                // Only running databases that have a replicator are stopped. Setting isRunning to
                // false lets the resume loop rebuild them.
                if (database.isRunning.get() && database.pullReplicator != null) {
                    database.pullReplicator.stop();
                    database.isRunning.set(false);
                }
            }

        }
        // Runs on every stop, not only the one that takes the count to 0.
        if (Analytics.getQueueSize() > 0) {
            Analytics.sendQueuedHits();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // no-op
    }

    /**
     * Nothing is released per activity here; cleanup happens in pause and stop.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // no-op
    }
}
