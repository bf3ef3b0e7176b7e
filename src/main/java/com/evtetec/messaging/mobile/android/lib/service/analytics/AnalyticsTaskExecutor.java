package com.evtetec.messaging.mobile.android.lib.service.analytics;

import android.location.Location;

import com.evtetec.messaging.mobile.android.lib.config.LocationProvider;
import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the analytics steps on one thread, in the order they were queued. A location task holds
 * that thread until the location provider answers, so the steps queued behind it see the session
 * state it leaves.
 */
public class AnalyticsTaskExecutor {

    /**
     * The longest a location task waits for a location before it runs without one.
     */
    private static final long LOCATION_TIMEOUT_SECONDS = 30;

    public final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    public final LocationProvider locationProvider;

    public AnalyticsTaskExecutor(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    public final void queueTask(final Runnable task) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    UmLog.warning("analytics task failed: %s", e);
                }
            }
        });
    }

    public final void queueLocationTask(final AnalyticsTask task) {
        queueTask(new Runnable() {
            @Override
            public void run() {
                final Location[] location = new Location[1];
                final CountDownLatch answered = new CountDownLatch(1);
                locationProvider.waitForLocation(new Callback<Location>() {
                    @Override
                    public void onSuccess(Location result) {
                        location[0] = result;
                        answered.countDown();
                    }

                    @Override
                    public void onFailure(UmError error) {
                        answered.countDown();
                    }
                });
                try {
                    answered.await(LOCATION_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                task.execute(location[0]);
            }
        });
    }
}
