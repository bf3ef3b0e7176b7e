/*
 * Bundles a party, its members, guest conflicts and a map of assets keyed by string. The
 * constructor keeps each argument as given, without copying or null checks, so getters may return
 * null and share the caller's collections.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class PartyForEntitlement implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<PartyMember> partyMembers;

    private final StandardParty party;

    private final List<GuestConflicts> guestConflicts;

    /**
     * The values are untyped Objects, so a reader must cast each entry to the type it expects.
     */
    private final Map<String, Object> assets;

    public PartyForEntitlement(final List<PartyMember> partyMembers, final StandardParty party,
            final List<GuestConflicts> guestConflicts, final Map<String, Object> assets) {
        this.partyMembers = partyMembers;
        this.party = party;
        this.guestConflicts = guestConflicts;
        this.assets = assets;
    }

    public final List<PartyMember> getPartyMembers() {
        return this.partyMembers;
    }

    public final Map<String, Object> getAssets() {
        return assets;
    }

    public final StandardParty getParty() {
        return party;
    }

    public final List<GuestConflicts> getGuestConflicts() {
        return guestConflicts;
    }
}
