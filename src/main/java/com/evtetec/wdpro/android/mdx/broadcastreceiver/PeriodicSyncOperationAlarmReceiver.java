/*
 * Schedules and handles a repeating wake-up alarm that starts facility, menu and facet syncs and
 * an analytics flush. setAlarm registers an inexact repeating broadcast aimed at this receiver.
 * Each delivery reaches onReceive, which runs performSync only when shouldRun finds that a full
 * interval has passed since the timestamp performSync last stored. Both read
 * SystemClock.elapsedRealtime, so the stored value and the check use the same boot-relative clock.
 */
package com.evtetec.wdpro.android.mdx.broadcastreceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.sync.AnalyticsFlushSyncOperation;
import com.evtetec.wdpro.android.mdx.sync.FacetSyncOperation;
import com.evtetec.wdpro.android.mdx.sync.FacilitySyncOperation;
import com.evtetec.wdpro.android.mdx.sync.MenuSyncOperation;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;

public class PeriodicSyncOperationAlarmReceiver extends BroadcastReceiver {

    /**
     * Shared-preferences key holding the elapsedRealtime value recorded by the last performSync.
     */
    public final static String ALARM_RECEIVER_LAST_UPDATE = "ALARM_RECEIVER_LAST_UPDATE";

    /**
     * Interval between periodic syncs (4 hours).
     */
    public final static long ALARM_INTERVAL = TimeUtility.hours(4);
    
    /**
     * Delay added to the current time for the first alarm trigger.
     */
    private final static int TRIGGER_AT_MILLIS_PADDING = 5000; 

    @Override
    public void onReceive(Context context, Intent intent) {
        DLog.i("PeriodicSyncAlarmReceiver onReceive, handling intent");

        if (shouldRun(context)) {
            performSync(context);
        }
    }

    public void performSync(Context context) {
        // When sync is disabled the method returns before writing the timestamp, so the next alarm
        // still finds the interval elapsed and tries again.
        if (!MdxConfig.isSyncUpdateEnabled()) {
            DLog.w("PeriodicSyncAlarmReceiver Sync is Disabled");
            return;
        }
        DLog.i("PeriodicSyncAlarmReceiver Entering PerformSync currTime %s", SystemClock.elapsedRealtime());
        // The timestamp is stored before any sync starts, so the next window is measured from this
        // attempt whether or not the syncs later succeed.
        SharedPreferenceUtility.putLong(context, ALARM_RECEIVER_LAST_UPDATE, SystemClock.elapsedRealtime());
        FacilitySyncOperation.startSync(context);
        MenuSyncOperation.startSync(context);
        FacetSyncOperation.startSync(context);
        AnalyticsFlushSyncOperation.startSync(context);
    }

    /**
     * Sets a repeating alarm that triggers the periodic sync every ALARM_INTERVAL
     * 
     * @param context
     */
    public static void setAlarm(Context context) {
        long currTime = SystemClock.elapsedRealtime();
        // The first alarm fires 5 seconds from now, and later ones roughly every ALARM_INTERVAL,
        // since setInexactRepeating lets the system shift delivery.
        long triggerAtMillis = currTime + TRIGGER_AT_MILLIS_PADDING;
        DLog.i("PeriodicSyncAlarmReceiver setAlarm (repeating elapsed realtime) first trigger:" + triggerAtMillis
                + ", interval:" + ALARM_INTERVAL + " (current elapsed realtime:" + currTime + ")");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, PeriodicSyncOperationAlarmReceiver.class);
        // Request code 0 and an explicit intent for this class identify the PendingIntent, so the
        // cancel below matches an alarm set by an earlier call.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        am.cancel(pi); // cancels any previously scheduled alarms with the same
                       // alarmIntent (within the same context)
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, ALARM_INTERVAL, pi);
    }

    /**
     * Check if interval has elapsed from the last time the sync operation was
     * run
     * 
     * @param context
     * @return true if a sync operation should be performed
     */
    private boolean shouldRun(Context context) {
        long currTime = SystemClock.elapsedRealtime();
        // Long.MIN_VALUE when nothing is stored; adding the interval keeps it hugely negative
        // without overflow, so the first check always runs.
        long lastUpdate = SharedPreferenceUtility.getLong(context, ALARM_RECEIVER_LAST_UPDATE, Long.MIN_VALUE);
        long lastUpdatePlusInterval = lastUpdate + ALARM_INTERVAL;
        // With the 4-hour interval as 14,400,000 ms, a last update at 1,000,000 runs only once now
        // exceeds 15,400,000. A stored value larger than now means elapsedRealtime restarted from
        // zero after a reboot, which also forces a run.
        boolean shouldRun = currTime > lastUpdatePlusInterval || lastUpdate > currTime;
        DLog.i(
                "PeriodicSyncAlarmReceiver shouldRun:%b, currTime:%d lastUpdate:%d, lastUpdatePlusInterval:%d",
                shouldRun,
                currTime,
                lastUpdate,
                lastUpdatePlusInterval);
        return shouldRun;
    }
}
