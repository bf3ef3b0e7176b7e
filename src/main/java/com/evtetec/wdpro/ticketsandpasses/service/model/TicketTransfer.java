/*
 * Immutable transfer request whose four identifiers are copied once from a mutable Builder in the
 * constructor. Later changes to the builder do not affect a TicketTransfer already built.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

public final class TicketTransfer {

    private final String entitlementId;
    private final String guestIdentifier;
    private final String toGuestId;
    private final String ownedGuestId;

    /**
     * Copies each builder field as is, so an unset builder field stays null here, and a null
     * builder throws NullPointerException.
     */
    public TicketTransfer(Builder builder) {
        entitlementId = builder.entitlementId;
        guestIdentifier = builder.guestIdentifier;
        toGuestId = builder.toGuestId;
        ownedGuestId = builder.ownedGuestId;
    }

    public static final class Builder {
        public String entitlementId;
        public String guestIdentifier;
        public String toGuestId;
        public String ownedGuestId;
    }
}
