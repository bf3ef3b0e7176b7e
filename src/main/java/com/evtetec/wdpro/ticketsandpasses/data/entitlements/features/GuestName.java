package com.evtetec.wdpro.ticketsandpasses.data.entitlements.features;

/**
 * Representation of entitlements that belong to a named guest
 */
public interface GuestName {

    /**
     * @return The full name of the guest that owns the entitlement
     */
    String getGuestFullName();
}
