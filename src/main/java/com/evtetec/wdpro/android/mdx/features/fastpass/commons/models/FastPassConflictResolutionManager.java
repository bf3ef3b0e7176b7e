/*
 * Tracks up to four conflict resolutions for a FastPass flow, levels 1, 2 and 3 plus an All level,
 * where a null field means that level has no conflict. The removed-guest getters add up removed
 * members across levels, and each clean method resets a level together with the levels after it.
 * All four fields are parcelled one by one in a fixed order.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class FastPassConflictResolutionManager implements Parcelable{

    public FastPassConflictResolution conflictResolutionLevel1;
    public FastPassConflictResolution conflictResolutionLevel2;
    public FastPassConflictResolution conflictResolutionLevel3;
    public FastPassConflictResolution conflictResolutionLevelAll;

    public FastPassConflictResolutionManager() {

    }

    /**
     * Reads the four levels in the order writeToParcel writes them; a level written as null comes
     * back null.
     */
    protected FastPassConflictResolutionManager(Parcel in) {
        conflictResolutionLevel1 = in.readParcelable(FastPassConflictResolution.class.getClassLoader());
        conflictResolutionLevel2 = in.readParcelable(FastPassConflictResolution.class.getClassLoader());
        conflictResolutionLevel3 = in.readParcelable(FastPassConflictResolution.class.getClassLoader());
        conflictResolutionLevelAll = in.readParcelable(FastPassConflictResolution.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(conflictResolutionLevel1, flags);
        dest.writeParcelable(conflictResolutionLevel2, flags);
        dest.writeParcelable(conflictResolutionLevel3, flags);
        dest.writeParcelable(conflictResolutionLevelAll, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FastPassConflictResolutionManager> CREATOR = new Creator<FastPassConflictResolutionManager>() {
        @Override
        public FastPassConflictResolutionManager createFromParcel(Parcel in) {
            return new FastPassConflictResolutionManager(in);
        }

        @Override
        public FastPassConflictResolutionManager[] newArray(int size) {
            return new FastPassConflictResolutionManager[size];
        }
    };

    public final boolean hasLevel1Conflict(){
        return conflictResolutionLevel1 != null;
    }

    public final boolean hasLevel2Conflict(){
        return conflictResolutionLevel2 != null;
    }

    public final boolean hasLevel3Conflict(){
        return conflictResolutionLevel3 != null;
    }

    public final boolean hasAllLevelConflict(){
        return conflictResolutionLevelAll != null;
    }

    /**
     * Returns the resolution's own removedMembers list, not a copy, so changes to it reach the
     * resolution; with no level 1 it returns an immutable empty list.
     */
    public final List<FastPassPartyMemberModel> getRemovedGuestLevel1(){
        return conflictResolutionLevel1!= null ? conflictResolutionLevel1.removedMembers : Collections.<FastPassPartyMemberModel>emptyList();
    }

    /**
     * Builds a new list of level 1 removals followed by level 2 removals.
     */
    public final List<FastPassPartyMemberModel> getRemovedGuestLevel2(){
        Iterable<FastPassPartyMemberModel> concat =
                FluentIterable.concat(getRemovedGuestLevel1(), conflictResolutionLevel2 != null ?
                        conflictResolutionLevel2.removedMembers : Collections.<FastPassPartyMemberModel>emptyList());

        return Lists.newArrayList(concat);
    }

    /**
     * Joins the All level, then levels 1 and 2, then level 3; with All removing C, level 1 A,
     * level 2 B and level 3 D the result is C, A, B, D.
     */
    public final List<FastPassPartyMemberModel> getRemovedGuestLevel3(){
        Iterable<FastPassPartyMemberModel> partyMembers = FluentIterable.concat(getRemovedGuestLevelAll(),
                getRemovedGuestLevel2(), conflictResolutionLevel3 != null ? conflictResolutionLevel3.removedMembers :
                        Collections.<FastPassPartyMemberModel>emptyList());
        return Lists.newArrayList(partyMembers);
    }

    public final List<FastPassPartyMemberModel> getRemovedGuestLevelAll(){
        // Like level 1, this returns the live list or an immutable empty one.
        return conflictResolutionLevelAll!= null ? conflictResolutionLevelAll.removedMembers : Collections.<FastPassPartyMemberModel>emptyList();
    }

    /**
     * Clearing level 1 also clears levels 2 and 3, but keeps the All level.
     */
    public final void cleanConflictResolutionLevel1(){
        conflictResolutionLevel1 = null;
        conflictResolutionLevel2 = null;
        conflictResolutionLevel3 = null;
    }

    public final void cleanConflictResolutionLevel2(){
        conflictResolutionLevel2 = null;
        conflictResolutionLevel3 = null;
    }

    /**
     * Clears level 3 with the All level, leaving levels 1 and 2 in place.
     */
    public final void cleanConflictResolutionLevelAll(){
        conflictResolutionLevel3 = null;
        conflictResolutionLevelAll = null;
    }
}
