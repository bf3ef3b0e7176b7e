/*
 * Periodically asks the facility manager to look up today's grouped schedules and wait times,
 * running the lookup through a Handler and rescheduling it from bus results. startUpdates posts
 * one lookup at once and registers for bus events. Each WaitTimeAndSchedulesViewModel received
 * then schedules the next lookup: after 15 seconds when wait times failed, up to three retries in
 * a row, or after three minutes otherwise. stopUpdates cancels any pending lookup and unregisters.
 */
package com.evtetec.wdpro.facilityui.util;

import android.os.Handler;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.event.WaitTimeAndSchedulesViewModel;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Date;

public final class WaitTimesUpdateTask {

    /**
     * Time interval, used to update wait times periodically.
     */
    private static final long INTERVAL = Time.minutes(3);
    /**
     * Time interval for a failing request retry.
     */
    private static final long RETRY_INTERVAL = 15000L;
    private final Bus bus;
    private final FacilityUIManager facilityManager;
    private Handler handler;
    /**
     * Indicates if the updates have been started
     */
    private boolean started;

    /**
     * Number of consecutive failed wait-time results; once it reaches three, the normal interval
     * resumes.
     */
    private int retryCount;
    private final Runnable runnable;

    public final synchronized void startUpdates() {
        // This guard keeps a second start from queuing a second lookup and registering on the bus
        // twice.
        if (started) {
            return;
        } else {
            handler.post(runnable);
            bus.register(this);
            started = true;
            return;
        }
    }

    public final synchronized void stopUpdates() {
        if (!started) {
            return;
        } else {
            handler.removeCallbacks(runnable);
            bus.unregister(this);
            started = false;
            return;
        }
    }

    public WaitTimesUpdateTask(FacilityUIManager facilityUIManager, Bus bus) {
        super();
        retryCount = 0;
        facilityManager = facilityUIManager;
        this.bus = bus;
        // new Handler() binds to the Looper of the thread running this constructor, so that thread
        // must have one.
        handler = new Handler();
        runnable = new Runnable() {

            public final void run() {
                DLog.d((new StringBuilder("Updating wait times: ")).append((new Date()).toString()).toString());
                facilityManager.lookupGroupedSchedulesAndWaitTimeForToday();
            }

        };
    }

    @Subscribe
    public final void onWaitTimesAndSchedules(WaitTimeAndSchedulesViewModel viewModel) {
        // Example: failures seen with retryCount 0, 1 and 2 each retry after 15 s, leaving it at
        // 3. A fourth failure takes the else branch, resets the count to 0 and waits the full
        // interval.
        if(!viewModel.isWaitTimesSuccess() && retryCount < 3) {
            // Removing first keeps at most one lookup queued, even if a result arrives while
            // another is already scheduled.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, RETRY_INTERVAL);
            retryCount = retryCount + 1;
        } else {
            retryCount = 0;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, INTERVAL);
        }
    }
}
