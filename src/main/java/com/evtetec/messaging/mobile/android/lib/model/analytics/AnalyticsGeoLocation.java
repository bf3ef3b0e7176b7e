/*
 * Pairs coordinates with a time that is transient, so Java serialization skips it.
 */
package com.evtetec.messaging.mobile.android.lib.model.analytics;

public class AnalyticsGeoLocation {
    public Coordinates coordinates;
    public transient long time;
}
