/*
 * Session for changing the experience booked for some members of an existing party. The members
 * picked for the change are kept in one set, which is parceled after the base session's fields.
 * That set drives both the entitlements to replace and the updated party, and this session has
 * nothing to cancel.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FastPassModifyExperienceSession extends FastPassBaseModifySession {

    /**
     * A HashSet, so duplicates collapse through the member's equals and hashCode, and the order of
     * the lists derived from it is not defined.
     */
    public final Set<FastPassPartyMemberOnParty> selectedPartyMemberToChange = new HashSet<>();

    public FastPassModifyExperienceSession() {

    }

    //region PARCELABLE

    protected FastPassModifyExperienceSession(Parcel in) {
        super(in);
        List<FastPassPartyMemberOnParty> auxAddedPartyMembers = new ArrayList<>();
        // Must mirror writeToParcel: base fields first, then this list.
        in.readTypedList(auxAddedPartyMembers, FastPassPartyMemberOnParty.CREATOR_FOR_CLASS);
        selectedPartyMemberToChange.addAll(Sets.newHashSet(auxAddedPartyMembers));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The set is written as a list and rebuilt into a set by the parcel constructor.
        dest.writeTypedList(Lists.newArrayList(selectedPartyMemberToChange));
    }

    public static final Parcelable.Creator<FastPassModifyExperienceSession> CREATOR = new Parcelable.Creator() {
        @Override
        public FastPassModifyExperienceSession createFromParcel(Parcel in) {
            return new FastPassModifyExperienceSession(in);
        }

        @Override
        public FastPassModifyExperienceSession[] newArray(int size) {
            return new FastPassModifyExperienceSession[size];
        }
    };
    //endregion

    @Override
    public final List<String> getEntitlementsToReplace() {
        // One entitlement id per selected member, in set iteration order, returned as an immutable
        // list.
        return ImmutableList.copyOf(FluentIterable.from(selectedPartyMemberToChange).transform(FastPassPartyMemberOnParty.getExtractEntitlementIdFunction()));
    }

    @Override
    public final List<FastPassPartyMemberModel> getUpdatedPartyMembers() {
        List<FastPassPartyMemberModel> updatedPartyMembers = new ArrayList<>();
        // A fresh mutable list on each call, so callers can edit it without touching the set.
        updatedPartyMembers.addAll(this.selectedPartyMemberToChange);
        return updatedPartyMembers;
    }

    @Override
    public final List<FastPassPartyMemberModel> getUpdatedPartyMembersToBookExperience() {
        // Booking uses exactly the members being changed, with no conflict-resolution filtering as
        // the party session applies.
        return getUpdatedPartyMembers();
    }

    @Override
    public final List<String> getEntitlementsToCancelToRetrieveExperiences() {
        // Nothing to cancel
        return new ArrayList<>();
    }
}
