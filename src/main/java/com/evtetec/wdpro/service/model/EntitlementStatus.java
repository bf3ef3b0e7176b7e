package com.evtetec.wdpro.service.model;

/**
 * Status of a FastPass entitlement; an unknown status reads as NONE.
 */
public enum EntitlementStatus {
    BOOKED,
    NONE
}
