/*
 * Session for changing who is in an existing party. Edits are tracked as two sets measured against
 * the original partyMembers list. addMember and removedMember keep each member in at most one set
 * and only record real changes against that list. From these sets the session derives the updated
 * party, the entitlements to replace, and the entitlements to cancel, which also draw on
 * conflict-resolution data.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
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

public final class FastPassModifyPartySession extends FastPassBaseModifySession {

    /**
     * Original members the user took out; only members found in partyMembers are recorded here.
     */
    public final Set<FastPassPartyMemberOnParty> removedPartyMembers = new HashSet<>();
    /**
     * Members outside the original party that the user added.
     */
    public final Set<FastPassPartyMemberOnParty> addedPartyMembers = new HashSet<>();
    public String entityType;

    public FastPassModifyPartySession() {

    }

    //region PARCELABLE
    protected FastPassModifyPartySession(Parcel in) {
        // Must mirror writeToParcel: base fields, removed set, added set, then entityType.
        super(in);
        List<FastPassPartyMemberOnParty> auxRemovedMember = new ArrayList<>();
        in.readTypedList(auxRemovedMember, FastPassPartyMemberOnParty.CREATOR_FOR_CLASS);
        removedPartyMembers.addAll(Sets.newHashSet(auxRemovedMember));

        List<FastPassPartyMemberOnParty> auxAddedPartyMembers = new ArrayList<>();
        in.readTypedList(auxAddedPartyMembers, FastPassPartyMemberOnParty.CREATOR_FOR_CLASS);
        addedPartyMembers.addAll(Sets.newHashSet(auxAddedPartyMembers));

        this.entityType = in.readString();
    }

    @Override
    protected final void readPartyMembers(Parcel in) {
        partyMembers = new ArrayList<>();
        in.readTypedList(partyMembers, FastPassPartyMemberOnParty.CREATOR);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(Lists.newArrayList(removedPartyMembers));
        dest.writeTypedList(Lists.newArrayList(addedPartyMembers));
        dest.writeString(entityType);
    }

    public static final Parcelable.Creator<FastPassModifyPartySession> CREATOR = new Parcelable.Creator() {
        @Override
        public FastPassModifyPartySession createFromParcel(Parcel in) {
            return new FastPassModifyPartySession(in);
        }

        @Override
        public FastPassModifyPartySession[] newArray(int size) {
            return new FastPassModifyPartySession[size];
        }
    };
    //endregion

    /**
     * Removes the member from the addedPartyMembers and, if it was part of the initial party, it adds it to the removedPartyMembers set.
     */
    public final void removedMember(FastPassPartyMemberOnParty memberToBeRemoved) {
        // Removing a member who was only added just undoes that add, while an original member is
        // recorded as removed; a member in neither list leaves both sets unchanged.
        if (addedPartyMembers.contains(memberToBeRemoved)) {
            addedPartyMembers.remove(memberToBeRemoved);
        }
        if (partyMembers.contains(memberToBeRemoved)) {   // Check if the member is one of the initial party members.
            removedPartyMembers.add(memberToBeRemoved);
        }
    }

    /**
     * Adds the given partyMember to the addedPartyMembers and removes it from removedPartyMembers (if it has been removed before)
     */
    public final void addMember(FastPassPartyMemberOnParty addedMember) {
        // Re-adding a removed original member only undoes the removal, so it ends in neither set;
        // only members outside the original party are recorded as added.
        if (removedPartyMembers.contains(addedMember)) {
            removedPartyMembers.remove(addedMember);
        }
        // Add to the list only if it does not have been part of the original party.
        if (!partyMembers.contains(addedMember)) {
            addedPartyMembers.add(addedMember);
        }
    }

    @Override
    public final List<String> getEntitlementsToReplace() {
        // Works on a copy, leaving partyMembers unchanged; e.g. original A, B, C with B removed
        // gives the entitlements of A and C. Added members are not included.
        List<FastPassPartyMemberModel> partyMembers = getPartyMembersCopy();
        partyMembers.removeAll(removedPartyMembers);

        return ImmutableList.copyOf(FluentIterable.from(partyMembers).transform(FastPassPartyMemberOnParty.getExtractEntitlementIdFunction()));
    }

    @Override
    public final List<String> getEntitlementsToCancelToRetrieveExperiences() {
        List<String> entitlementList;

        // With an all-level conflict, every entitlement in the conflictEntitlementToCancel map
        // values is flattened in first, then the removed members' entitlement ids are appended;
        // duplicates are kept.
        if (conflictResolutionManager.hasAllLevelConflict()) {
            entitlementList = Lists.newArrayList(FluentIterable.concat(conflictResolutionManager.conflictResolutionLevelAll.conflictEntitlementToCancel.values()));
        } else {
            entitlementList = new ArrayList<>();
        }

        Iterable<String> entitlementsToCancel = FluentIterable.from(removedPartyMembers).transform(FastPassPartyMemberOnParty.getExtractEntitlementIdFunction());
        ImmutableList<String> entitlementReplaceList = ImmutableList.copyOf(entitlementsToCancel);
        entitlementList.addAll(entitlementReplaceList);

        return entitlementList;
    }

    /**
     * @return true if the user removed guest in this FastPassSession, otherwise false.
     */
    public final boolean hasRemovedPartyMembers() {
        return !removedPartyMembers.isEmpty();
    }

    @Override
    public final List<FastPassPartyMemberModel> getUpdatedPartyMembers() {
        // Original members, then added ones appended, then removed ones dropped; e.g. A, B, C with
        // D added and B removed gives A, C, D.
        List<FastPassPartyMemberModel> partyMembers = this.getPartyMembersCopy();
        partyMembers.addAll(addedPartyMembers);
        partyMembers.removeAll(removedPartyMembers);
        return partyMembers;
    }

    @Override
    public final List<FastPassPartyMemberModel> getUpdatedPartyMembersToBookExperience() {
        List<FastPassPartyMemberModel> updatedPartyMembers = getUpdatedPartyMembers();
        FastPassConflictResolutionManager fastPassConflictResolutionManager = getFastPassConflictResolutionManager();
        // Also drops the guests the conflict resolution manager reports as removed at the all
        // level, so booking can cover fewer members than getUpdatedPartyMembers returns.
        updatedPartyMembers.removeAll(fastPassConflictResolutionManager.getRemovedGuestLevelAll());
        return updatedPartyMembers;
    }
}
