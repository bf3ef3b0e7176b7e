/*
 * Immutable, Serializable set of guest values for linking, filled in through a mutable Builder
 * whose builder method copies its fields into a new GuestData.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.data;

import java.io.Serializable;

public final class GuestData implements Serializable {

    public final String swid;
    public final String guestXid;
    public final boolean isLinkAsPrimary;
    public final String ticketNickname;

    public static final class Builder {

        public String swid;
        public String guestXid;
        public boolean isLinkAsPrimary;
        public String ticketNickname;

        /**
         * Each call makes a separate GuestData from the builder's current values, so changing the
         * builder afterward leaves earlier results as they were.
         */
        public GuestData builder() {
            return new GuestData(this);
        }
    }

    public GuestData(Builder builder) {
        this.swid = builder.swid;
        this.guestXid = builder.guestXid;
        this.isLinkAsPrimary = builder.isLinkAsPrimary;
        this.ticketNickname = builder.ticketNickname;
    }

}
