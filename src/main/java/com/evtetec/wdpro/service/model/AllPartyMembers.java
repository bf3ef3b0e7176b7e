/*
 * Bundles what is known about a guest's party into one serializable value: the active guest's xid,
 * the full member list, uncapped eligible guests, standard and non-standard parties, an asset map
 * and guest conflicts. All seven values are set once in the constructor and read back through
 * final getters, and there are no setters. The constructor stores the references it receives
 * without copying or null checks, so the getters hand back those same collections, including any
 * null passed in.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class AllPartyMembers implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String activeGuestXid;

    private final List<PartyMember> partyMembers;

    private final List<PartyMember> uncappedEligibleGuests;

    private final List<StandardParty> standardParties;

    private final List<NonStandardParty> nonStandardParties;

    private final Map<String, Object> assets;
    
    private final List<GuestConflicts> guestConflicts;

    /**
     * Arguments are stored in parameter order with no validation, so a null list stays null rather
     * than becoming empty.
     */
    public AllPartyMembers(String activeGuestXid, List<PartyMember> partyMembers,
            List<PartyMember> uncappedEligibleGuests, List<StandardParty> standardParties,
            List<NonStandardParty> nonStandardParties, Map<String, Object> assets, List<GuestConflicts> guestConflicts) {
        this.activeGuestXid = activeGuestXid;
        this.partyMembers = partyMembers;
        this.uncappedEligibleGuests = uncappedEligibleGuests;
        this.standardParties = standardParties;
        this.nonStandardParties = nonStandardParties;
        this.assets = assets;
        this.guestConflicts = guestConflicts;
    }

    public final String getActiveGuestXid() {
        return activeGuestXid;
    }

    public final List<PartyMember> getPartyMembers() {
        return partyMembers;
    }

    public final List<PartyMember> getUncappedEligibleGuests() {
        return uncappedEligibleGuests;
    }

    public final List<StandardParty> getStandardParties() {
        return standardParties;
    }

    public final List<NonStandardParty> getNonStandardParties() {
        return nonStandardParties;
    }

    public final Map<String, Object> getAssets() {
        return assets;
    }

    public final List<GuestConflicts> getGuestConflicts() {
        return guestConflicts;
    }

}
