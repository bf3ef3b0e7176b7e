package com.evtetec.wdpro.service.business;

/**
 * Keep track of user roles.
 */
public enum GuestRole {
    PARTICIPANT_GUEST_ROLE("PARTICIPANT"),
    OWNER_GUEST_ROLE("OWNER");

    /**
     * Text value of the role, for example "OWNER" for OWNER_GUEST_ROLE.
     */
    public String role;

    GuestRole(String role) {
        this.role = role;
    }
}
