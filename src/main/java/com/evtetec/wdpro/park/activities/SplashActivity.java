/*
 * Runs the splash screen. onCreate injects dependencies from the application's component, records
 * a start time on the tracker, starts a remote configuration fetch and a geocoder task, then
 * creates the handler. Each onResume schedules EnterAppRunnable to run after a delay and sends
 * analytics. onPause drops anything still pending, so navigation happens only if the screen stays
 * resumed for the full delay. Leaving and returning starts the wait over.
 */
package com.evtetec.wdpro.park.activities;

import android.os.Bundle;
import android.os.Handler;

import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.wdpro.commons.monitor.GeoCoderTask;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.FinderNavigationEntriesProvider;
import com.evtetec.wdpro.park.ParkLibComponentProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.manager.RemoteConfigManager;
import com.evtetec.wdpro.park.splash.SplashAnimationHelper;
import com.google.common.collect.Maps;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds, as passed to postDelayed.
     */
    private static final int SPLASH_DELAY = 1000;

    @Inject
    protected RemoteConfigManager remoteConfigManager;

    @Inject
    protected AppConfiguration appConfiguration;

    @Inject
    protected LocationMonitor locationMonitor;

    @Inject
    protected AnalyticsTimeTracker timeTracker;

    @Inject
    protected FinderNavigationEntriesProvider finderNavigationEntriesProvider;

    @Inject
    protected SplashAnimationHelper splashAnimationHelper;

    private Handler handler;

    /**
     * Injection comes first because timeTracker and the other injected fields are read right after
     * it. The cast throws ClassCastException unless the Application implements
     * ParkLibComponentProvider.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ParkLibComponentProvider) getApplication()).getParkLibComponent()
                .inject(this);
        // Set before super.onCreate and setContentView, so the timestamp comes before that setup
        // work.
        timeTracker.start = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        remoteConfigManager.preload().fetchConfiguration();
        // Created in onCreate on the main thread, so the handler binds to the main looper and
        // EnterAppRunnable runs on the UI thread.
        handler = new Handler();

        GeoCoderTask gcTask = new GeoCoderTask(getApplicationContext(), locationMonitor);
        gcTask.execute();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume; because onPause clears the queue, at most one entry is pending
        // at a time.
        handler.postDelayed(new EnterAppRunnable(), SPLASH_DELAY);
        analyticsHelper.trackStateWithSTEM(
                "content/splash",
                getClass().getSimpleName(),
                analyticsHelper.getDefaultContext()
        );
        // fire analytics call
        if (authenticationManager.isUserAuthenticated()) {
             // Sent on every resume while a user is authenticated, not once per sign-in.
             analyticsHelper.trackAction(
                    "SignInComplete", Maps.immutableEntry(
                            "login.count", "1"), Maps.immutableEntry(
                            "login.type", "Relaxed"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending callback and message on this handler, so a paused
        // splash neither navigates nor finishes.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Finishing right after navigating takes the splash off the back stack, so Back does not
     * return to it.
     */
    private final class EnterAppRunnable implements Runnable {
        @Override
        public final void run() {
            // FinderActivity, or the deep link dispatcher when the splash was opened for a deep link.
            SplashActivity.this.navigator.navigateTo(finderNavigationEntriesProvider.getNavigationEntryFromSplash(getIntent()));
            SplashActivity.this.finish();
        }
    }
}
