package com.evtetec.messaging.mobile.android.lib.service.analytics;

import com.evtetec.messaging.mobile.android.lib.model.analytics.AnalyticsSession;
import com.evtetec.messaging.mobile.android.lib.model.analytics.ReceivedBroadcast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * Local cache of the open analytics session, read and written on the analytics thread.
 */
public class AnalyticsSessionHolder {
    public String currentSessionId;
    /**
     * Null while no session is open.
     */
    public AnalyticsSession currentSession;
    public List<ReceivedBroadcast> receivedBroadcasts = new ArrayList<ReceivedBroadcast>();
    public String triggeringBroadcastId;
    public ScheduledFuture<?> nextUpdate;

    public final boolean isSessionOpen() {
        return currentSession != null;
    }

    /**
     * Cancels the pending scheduled update, if any, so that it does not fire.
     */
    public final void cancelNextUpdate() {
        if (nextUpdate != null) {
            nextUpdate.cancel(false);
            nextUpdate = null;
        }
    }
}
