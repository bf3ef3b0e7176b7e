package com.evtetec.wdpro.ticketsandpasses.data.entitlements.features;

/**
 * Representation of entitlements that can be reassigned to another guest
 */
public interface Transfer {

    /**
     * @return The xid of the guest the entitlement is assigned to
     */
    String getAssignedGuestXid();
}
