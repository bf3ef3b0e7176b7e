package com.evtetec.wdpro.ticketsandpasses.data.entitlements.features;

/**
 * Representation of entitlements sold for an age group
 */
public interface AgeGroup {

    /**
     * @return The age group of the entitlement, e.g. "adult" or "child"
     */
    String getAgeGroup();
}
