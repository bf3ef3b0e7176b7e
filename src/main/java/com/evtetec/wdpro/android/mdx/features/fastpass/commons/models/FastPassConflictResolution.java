/*
 * Records how a party's FastPass conflicts are being resolved: conflicting member models grouped
 * by MemberConflict, the members removed, the entitlements to cancel, and a flag for whether every
 * conflict is set. As a Parcelable, writeToParcel flattens the grouped models into one list and
 * the Parcel constructor regroups them by each model's own conflict, so both must handle the same
 * four items in the same order.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class FastPassConflictResolution implements Parcelable {

    /**
     * Each collection holds the models sharing one conflict type; after unparcelling each is a
     * mutable ArrayList.
     */
    public final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictTypeListMap;
    public final ArrayList<FastPassPartyMemberModel> removedMembers;
    public boolean allConflictSet;
    public final EntitlementsByMember conflictEntitlementToCancel;

    public FastPassConflictResolution(final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>>
                                                  conflictTypeListMap) {
        conflictEntitlementToCancel = new EntitlementsByMember();
        this.conflictTypeListMap = conflictTypeListMap;
        removedMembers = new ArrayList<>();
        allConflictSet = false;
    }

    /**
     * Builds a resolution for a new conflict map that keeps the earlier one's state;
     * removedMembers and conflictEntitlementToCancel are the same objects as in previousConflict,
     * so a change through either resolution shows in both.
     */
    public FastPassConflictResolution(final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>>
                                                  conflictTypeListMap, final FastPassConflictResolution previousConflict) {
        conflictEntitlementToCancel = previousConflict.conflictEntitlementToCancel;
        this.conflictTypeListMap = conflictTypeListMap;
        removedMembers = previousConflict.removedMembers;
        allConflictSet = previousConflict.allConflictSet;
    }

    protected FastPassConflictResolution(Parcel in) {
        // Reads entitlements, removed members, flattened conflict models, then the flag, matching
        // writeToParcel; a null entitlements or removed-members value becomes an empty one.
        final EntitlementsByMember member = in.readParcelable(EntitlementsByMember.class.getClassLoader());
        conflictEntitlementToCancel = member == null ? new EntitlementsByMember() : member;
        ArrayList<FastPassPartyMemberModel> dollarModels =
                in.createTypedArrayList(FastPassPartyMemberModel.CREATOR);
        removedMembers = dollarModels == null ? new ArrayList<FastPassPartyMemberModel>() : dollarModels;

        final FluentIterable<FastPassConflictPartyMemberModel> conflictPartyMemberModels =
                FluentIterable.from(in.createTypedArrayList(FastPassConflictPartyMemberModel.CREATOR));
        // Regroups the flat list by the conflict each model reports, so a key whose collection was
        // empty when written does not come back.
        final ImmutableListMultimap<MemberConflict, FastPassConflictPartyMemberModel> multimap =
                Multimaps.index(conflictPartyMemberModels, FastPassConflictPartyMemberModel.extractMemberConflictFunction());
        conflictTypeListMap = Maps.newHashMap();

        createConflictMaps(multimap);

        allConflictSet = in.readByte() == 1;
    }

    /**
     * Maps each removed member to its xid and copies the result into a new ArrayList, a snapshot
     * unaffected by later changes to removedMembers; ImmutableList.copyOf throws if the function
     * yields a null.
     */
    public final Iterable<String> getRemovedMembersXIDs() {
        final Iterable<String>
                transform =
                FluentIterable.from(removedMembers).transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction());
        return Lists.newArrayList(ImmutableList.copyOf(transform));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(conflictEntitlementToCancel, flags);
        dest.writeTypedList(removedMembers);

        // Only the values are written, since the Parcel constructor derives each key from its
        // model.
        Iterable<FastPassConflictPartyMemberModel> values =
                Lists.newArrayList(FluentIterable.concat(conflictTypeListMap.values()));
        dest.writeTypedList(Lists.newArrayList(values));
        dest.writeByte((byte) (allConflictSet ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FastPassConflictResolution> CREATOR = new Creator<FastPassConflictResolution>() {
        @Override
        public FastPassConflictResolution createFromParcel(Parcel in) {
            return new FastPassConflictResolution(in);
        }

        @Override
        public FastPassConflictResolution[] newArray(int size) {
            return new FastPassConflictResolution[size];
        }
    };

    /**
     * Copies each group into a new ArrayList because the multimap's own views are immutable.
     */
    private void createConflictMaps(final ImmutableListMultimap<MemberConflict, FastPassConflictPartyMemberModel>
                                            multimap) {
        for (Map.Entry<MemberConflict, Collection<FastPassConflictPartyMemberModel>>
                stringCollectionEntry : multimap.asMap().entrySet()) {
            conflictTypeListMap.put(stringCollectionEntry.getKey(),
                    Lists.<FastPassConflictPartyMemberModel>newArrayList(stringCollectionEntry.getValue()));
        }
    }
}
