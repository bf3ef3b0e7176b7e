/*
 * Adds ticket (admission) conflict handling to the base conflict screen. A ticket update starts in
 * one of two ways: onActivityResult, with either request code and a result of -1, or the
 * ticketBought callback. Both paths go through updateTickets, which shows loading, keeps the
 * selected members that fail the eligibility check, and passes them to FastPassManager.
 * resolveConflicts takes a list of members whose conflicts are solved. It marks each matching
 * member as ticket-linked and collects that member's NOT_GXP_ELIGIBLE conflict. After a delay set
 * in resources, it gives those conflicts to the adapter.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import android.content.Intent;
import android.os.Handler;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.utils.FastPassTicketBoughtListener;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * {@link FastPassBaseResolveTicketConflictsFragment} represents the base fragment of resolve ticket
 * conflicts for all FastPass Flows.
 */
public abstract class FastPassBaseResolveTicketConflictsFragment extends FastPassBaseResolveConflictsFragment
        implements FastPassTicketBoughtListener {

    /**
     * Request codes that onActivityResult accepts; each is also public for use by the code that
     * starts the activity.
     */
    public static final int TICKETS_AND_PASSES_RESPONSE_CODE = 1001;
    public static final int BUY_TICKETS_RESPONSE_CODE = 1002;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK, so cancelled results and any other request code leave the
        // tickets unchanged.
        if ((requestCode == TICKETS_AND_PASSES_RESPONSE_CODE || requestCode == BUY_TICKETS_RESPONSE_CODE)
                && resultCode == -1) {
            updateTickets();
        }
    }

    @Override
    public final void ticketBought() {
        updateTickets();
    }

    private void updateTickets() {
        fastPassResolveConflictsAdapter.showLoading(R.string.fp_resolve_admission_conflicts_loading_message);

        // Keeps only the selected members for whom the eligibility function is false, copied into
        // a mutable list; for example, selected A (eligible) and B (not eligible) gives [B].
        List<FastPassPartyMemberModel> membersWithConflictsSolved =
                Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(getSelectedMembers()).filter(Predicates.not(FastPassPartyMemberModel.getIsEligibleMemberFunction()))));

        // Nothing is returned here; updateTickets neither waits for nor reads a result before
        // showing the header.
        fastPassManager.getPartyMembersWithConflictsSolved(membersWithConflictsSolved);

        delayedShowHeader();
    }

    /**
     * Tries to resolve the conflicts for the given FP members
     */
    protected final void resolveConflicts(List<FastPassPartyMemberModel> membersWithConflictsSolved, List<FastPassPartyMemberModel> members) {
        final List<FastPassConflictPartyMemberModel> conflictsSolved = new ArrayList<>();

        // Only conflicts of the NOT_GXP_ELIGIBLE type are searched, so a solved member whose
        // conflict is of another type adds nothing.
        final Collection<FastPassConflictPartyMemberModel> list = getConflictsResolution().conflictTypeListMap.get(MemberConflict.NOT_GXP_ELIGIBLE);

        for (final FastPassPartyMemberModel member : members) {
            // Matching uses the member model's equals, so a member passed in both lists is treated
            // as solved.
            if (membersWithConflictsSolved.contains(member)) { // member with solved conflicts
                // Mutates the member in place, whether or not a matching conflict is found below.
                member.setTicketLinked();

                // look for the member's conflict
                Optional<FastPassConflictPartyMemberModel> matchedConflict = FluentIterable.from(list).firstMatch(new Predicate<FastPassConflictPartyMemberModel>() {
                    @Override
                    public boolean apply(FastPassConflictPartyMemberModel conflict) {
                        return conflict.isConflictForMember(member);
                    }
                });

                // solved conflict was found, add it to the solved conflicts list
                if (matchedConflict.isPresent()) {
                    // Takes the first conflict that matches, so each solved member contributes at
                    // most one conflict.
                    conflictsSolved.add(matchedConflict.get());
                }
            }
        }

        // display the solved ticket conflicts
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after the grouped-loading duration from resources. The Handler is built
                // without an explicit looper, so this runs on the looper of the thread that called
                // resolveConflicts.
                fastPassResolveConflictsAdapter.resolveGuestTicketConflict(conflictsSolved);
            }
        },
                getActivity().getResources().getInteger(R.integer.fastpass_resolve_grouped_loading_duration));
    }

    /**
     * Source list for updateTickets; only its members that fail the eligibility check are sent on.
     */
    protected abstract List<FastPassPartyMemberModel> getSelectedMembers();

}
