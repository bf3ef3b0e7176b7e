/*
 * Holds one room's number and its guests. It is created only through Builder, which the resort
 * view model fills per accommodation.
 */
package com.evtetec.wdpro.eservices_ui.resort.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a travel party in a reservation.
 */
public final class TravelParty implements Serializable {
    private static final long serialVersionUID = -5676957100627994899L;
    public String roomNumber;
    public List<TravelPartyMember> partyMembers = new ArrayList<>();

    private TravelParty(final Builder builder) {
        this.roomNumber = builder.roomNumber;
        // Takes the builder's list reference as is, so a null list set on the builder replaces the
        // empty default.
        this.partyMembers = builder.partyMembers;
    }

    public static final class Builder {
        String roomNumber;
        List<TravelPartyMember> partyMembers = new ArrayList<>();

        public TravelParty build() {
            return new TravelParty(this);
        }
    }
}
