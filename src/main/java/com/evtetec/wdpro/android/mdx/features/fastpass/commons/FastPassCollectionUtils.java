/*
 * Static helpers for FastPass party lists: one subtracts the members a conflict resolution
 * removed, the other maps members to their id strings.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public final class FastPassCollectionUtils {

    /**
     * Subtract the given conflictResolution's removed members from the given list of selected party members.
     */
    public static List<FastPassPartyMemberModel> extractRemovedMembers(List<FastPassPartyMemberModel> selectedPartyMembers, FastPassConflictResolution conflictResolution) {
        // Works on a copy so the caller's list is unchanged; a null input gives an empty mutable
        // list, and with a null resolution the copy is returned as is. removeAll matches members
        // by their equals method.
        List<FastPassPartyMemberModel> PartyMembers = selectedPartyMembers != null ? Lists.newArrayList(selectedPartyMembers) : new ArrayList<FastPassPartyMemberModel>();
        if (conflictResolution != null) {
            PartyMembers.removeAll(conflictResolution.removedMembers);
        }
        return PartyMembers;
    }

    /**
     * Get the xid Strings from the given FastPassPartyMemberModels list.
     */
    public static List<String> getPartyMembersIds(List<FastPassPartyMemberModel> partyMemberList) {
        Function<? super FastPassPartyMemberModel, String> transformer = FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction();
        // The returned list is an immutable snapshot, so callers cannot add to or remove from it.
        return ImmutableList.copyOf(FluentIterable.from(partyMemberList).transform(transformer));
    }
}
