package com.evtetec.messaging.mobile.android.lib.model.analytics;

/**
 * A broadcast the device received during the session.
 */
public class ReceivedBroadcast {
    public int broadcastId;
    /**
     * Epoch milliseconds.
     */
    public long dateReceived;
}
