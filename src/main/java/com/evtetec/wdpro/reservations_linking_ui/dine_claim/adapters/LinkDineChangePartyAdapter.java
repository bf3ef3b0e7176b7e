/*
 * Lists party members for changing a dining party, with a cap on how many can be selected. There
 * is no select-all row; updateList lays out the selected header and members, the unselected header
 * and members, then an add-a-guest row. When the selected section holds exactly maxDineSize
 * members, every unselected member is flagged disabled and its rows refreshed; adding to the
 * unselected group can clear the flags.
 */
package com.evtetec.wdpro.reservations_linking_ui.dine_claim.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.adapters.BaseChoosePartyAdapter;
import com.evtetec.wdpro.reservations_linking_ui.adapters.FriendSelectorAdapter;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMemberModel;
import com.evtetec.wdpro.dine.view.SnowballItemAnimator;

public final class LinkDineChangePartyAdapter<T extends PartyMemberModel> extends FriendSelectorAdapter<T> {
    /**
     * Cap set by setMaxDineSize; it stays 0 until then, and both equality checks compare against
     * it.
     */
    private int maxDineSize;
    /**
     * Whether unselected members are currently flagged, so re-enabling runs only after a disable.
     */
    private boolean disable;

    public LinkDineChangePartyAdapter(Context context, BaseChoosePartyAdapter.ChoosePartyAdapterListener listener,
            SnowballItemAnimator itemAnimator, LinearLayoutManager layoutManager) {
        super(context, listener, itemAnimator, layoutManager);
        // Removing the select-all row here keeps it out, since updateList never adds it back.
        items.remove(selectAllViewType);
    }

    public final void setMaxDineSize(int maxSize) {
        this.maxDineSize = maxSize;
        selectedPartyMembersSection.hasSubtitle = true;
        selectedPartyMembersSection.maxSectionValue = maxSize;
        selectedPartyMembersSection.subTitleResId = R.string.dine_reservation_change_party_selected_section_add;
        selectedPartyMembersSection.fullSubtitle = R.string.dine_reservation_change_party_selected_section_full;
        // Applies the cap at once if the selected section is already full, for example 4 of 4.
        if (selectedPartyMembersSection.size() == maxSize) {
            disable = true;
            setUnSelectedSectionDisable(disable);
        }
    }

    @Override
    public final int getUnselectedTitle() {
        return R.string.dine_reservation_change_party_unselected_section_title;
    }

    @Override
    public final int getContentDescriptionResourceId() {
        return R.string.dine_reservation_change_party_selected_section_title;
    }

    @Override
    public final int getPositionStartOfSections() {
        return 0;
    }

    @Override
    public final int getSelectedPartyTitleResourceId() {
        return R.string.dine_reservation_change_party_selected_section_title;
    }

    @Override
    public final void updateList() {
        // Cleared first so each call lays rows out from scratch; the refresh below depends on this
        // layout.
        items.clear();
        if (!selectedPartyMembersSection.isEmpty()) {
            items.add(selectedPartyMembersSection);
            items.addAll(selectedPartyMembersSection.items);
        }
        if (!unselectedPartyMembers.isEmpty()) {
            items.add(unselectedPartyMembers);
            items.addAll(unselectedPartyMembers.items);
        }
        items.add(addAGuestViewType);
        if (selectedPartyMembersSection.size() == maxDineSize) {
            disable = true;
            setUnSelectedSectionDisable(disable);
        }
    }

    private void setUnSelectedSectionDisable(boolean disable) {
        if (!unselectedPartyMembers.isEmpty()) {
            for (int i = 0; i < unselectedPartyMembers.size(); i++) {
                ((PartyMemberModel) unselectedPartyMembers.items.get(i)).disable = disable;
            }
            // Refresh the unselected header and all of its members
            int start = items.indexOf(unselectedPartyMembers);
            // With rows [selected header, A, B, unselected header, C, D, add guest], start is 3
            // and end is 5, so 3 rows are refreshed.
            int end = items.indexOf(unselectedPartyMembers.items.get(unselectedPartyMembers.size() - 1));
            notifyItemRangeChanged(start, end - start + 1);
        }
    }

    @Override
    public final void addToUnSelectedMemberGroup(PartyMemberModel partyMember) {
        super.addToUnSelectedMemberGroup(partyMember);
        // Checked after super has run; any selected size up to the cap re-enables the unselected
        // members.
        if (disable && (selectedPartyMembersSection.size() <= maxDineSize)) {
            disable = false;
            setUnSelectedSectionDisable(disable);
        }
    }
}
