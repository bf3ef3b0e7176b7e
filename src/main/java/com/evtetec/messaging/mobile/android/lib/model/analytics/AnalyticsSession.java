package com.evtetec.messaging.mobile.android.lib.model.analytics;

/**
 * One analytics session: the time the app is in use, sent when it starts and updated while it
 * runs.
 */
public class AnalyticsSession {
    public String appId;
    /**
     * Epoch milliseconds.
     */
    public long startDate;
    public String guestExternalId;
    public String profileId;
    /**
     * Broadcast whose notification opened the app, if one did.
     */
    public String triggeringBroadcastId;
    public AnalyticsDeviceData deviceData;
    public AnalyticsGeoLocation geoLocation;
}
