package com.evtetec.messaging.mobile.android.lib.model.analytics;

import java.util.List;

/**
 * Snapshot of the open session posted as an update; isClosed set ends the session on the server.
 */
public class UpdatedAnalyticsSession extends AnalyticsSession {
    /**
     * Epoch milliseconds.
     */
    public long updateDate;
    public boolean isClosed;
    public List<ReceivedBroadcast> receivedBroadcasts;
}
