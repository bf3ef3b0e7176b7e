/*
 * Shared base for sessions that modify an existing FastPass booking. It records the party being
 * modified and declares what subclasses must compute: entitlements to replace, the updated party
 * and entitlements to cancel. Party members are read back from a parcel as
 * FastPassPartyMemberOnParty objects.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.os.Parcel;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;

import java.util.ArrayList;
import java.util.List;

public abstract class FastPassBaseModifySession extends FastPassSession {

    /**
     * Set together with the base selected party by setSelectedParty, which subclasses cannot
     * override.
     */
    public FastPassPartyModel modifyParty;

    public FastPassBaseModifySession(Parcel in) {
        super(in);
    }

    public FastPassBaseModifySession() {}

    @Override
    protected void readPartyMembers(Parcel in) {
        partyMembers = new ArrayList<>();
        in.readTypedList(partyMembers, FastPassPartyMemberOnParty.CREATOR);
    }

    @Override
    public final void setSelectedParty(FastPassPartyModel selectedParty) {
        super.setSelectedParty(selectedParty);
        this.modifyParty = selectedParty;
    }

    public abstract List<String> getEntitlementsToReplace();

    public abstract List<FastPassPartyMemberModel> getUpdatedPartyMembers();

    public abstract List<String> getEntitlementsToCancelToRetrieveExperiences();
}
