package com.evtetec.wdpro.ticketsandpasses.data.entitlements.features;

/**
 * Representation of entitlements that have a finite amount of days left until it expires
 */
public interface DaysRemaining {

    /**
     * @return The days remaining until the entitlement expires
     */
    int getDaysRemaining();
}
