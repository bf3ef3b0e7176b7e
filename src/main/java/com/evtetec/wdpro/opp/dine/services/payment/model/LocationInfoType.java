/*
 * Holds the location id and the time zone as strings. Both are null until their setters run.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * The location (facility) of a payment request.
 */
public final class LocationInfoType {

    public String locationId = null;
    public String timeZone = null;

    public void setLocationId(final String locationId) {
        this.locationId = locationId;
    }

    public void setTimeZone(final String timeZone) {
        this.timeZone = timeZone;
    }
}
