/*
 * Holds the origin of a request: a LocationInfoType and the electronicCommIndicator string. Both
 * stay null until they are set through their setters.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Where a payment request comes from.
 */
public final class OriginDetailsType {

    public LocationInfoType location = null;
    public String electronicCommIndicator = null;

    public void setLocation(final LocationInfoType location) {
        this.location = location;
    }

    public void setElectronicCommIndicator(final String electronicCommIndicator) {
        this.electronicCommIndicator = electronicCommIndicator;
    }
}
