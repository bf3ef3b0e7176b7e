/*
 * Party chooser used when linking a dining reservation, built on FriendSelectorAdapter without its
 * select-all row. updateList rebuilds the rows as a selected section header followed by its
 * members, an unselected section header followed by its members, and an add-a-guest row. Once the
 * selected count equals maxDineSize, every unselected member is flagged disabled; moving a member
 * back to the unselected group clears the flags. maxDineSize should be set before updateList runs:
 * with its default 0, an empty selection already disables the unselected members.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.dine_claim.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party.BaseChoosePartyAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.non_bookable_detail.adapters.FriendSelectorAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;

/**
 * {@link BaseChoosePartyAdapter} without the select all item, that disables the unselected members
 * once the selected party reaches {@code maxDineSize}
 *
 * @param <T> The party member model that will be used
 */
public final class LinkDineChangePartyAdapter<T extends PartyMemberModel> extends FriendSelectorAdapter<T> {

    public LinkDineChangePartyAdapter(Context context,
                                      ChoosePartyAdapterListener probableMatchListener, SnowballItemAnimator snowballAnimator, LinearLayoutManager layoutManager) {
        super(context, probableMatchListener, snowballAnimator, layoutManager);

        // Takes the select-all row out of the item list so it is never shown.
        items.remove(LinkDineChangePartyAdapter.this.selectAllViewType);
    }

    public int maxDineSize;
    /**
     * Records whether the unselected members are currently flagged, so they are re-enabled only
     * once.
     */
    public boolean disable = false;


    @Override
    public void updateList() {
        // A section header is added only when its section has members, and it always comes just
        // before them.
        items.clear();

        if (!selectedPartyMembersSection.isEmpty()) {
            items.add(selectedPartyMembersSection);
            items.addAll(selectedPartyMembersSection.items);
        }
        if (!unselectedPartyMembers.isEmpty()) {
            items.add(unselectedPartyMembers);
            items.addAll(unselectedPartyMembers.items);
        }

        items.add(LinkDineChangePartyAdapter.this.addAGuestViewType);

        // Only an exact match triggers disabling; with maxDineSize 4, the fourth selected member
        // disables the rest.
        if(selectedPartyMembersSection.items.size() == maxDineSize) {
            disable = true;
            setUnSelectedSectionDisable(true);
        }

    }

    public void setUnSelectedSectionDisable(boolean bool) {
        for (int i = 0; i < unselectedPartyMembers.items.size(); i++) {
            ((PartyMemberModel) unselectedPartyMembers.items.get(i)).disabled = bool;
        }
        // Refreshes from the unselected header to its last member; with the header at index 3 and
        // the last member at 6, that is 6 − 3 + 1 = 4 rows.
        notifyItemRangeChanged(items.indexOf(unselectedPartyMembers), items.indexOf(unselectedPartyMembers.getLastItem()) - items.indexOf(unselectedPartyMembers) + 1);
    }



    @Override
    public void addToUnSelectedMemberGroup(T partyMember) {
        super.addToUnSelectedMemberGroup(partyMember);

        // Runs after the superclass has moved the member; with maxDineSize 4, dropping from 4
        // selected to 3 re-enables the unselected members.
        if(disable && selectedPartyMembersSection.items.size() <= maxDineSize) {
            disable = false;
            setUnSelectedSectionDisable(false);
        }
    }


    protected int getUnselectedTitle() {
        return R.string.guests_for_the_party;
    }

    @Override
    public int getSelectedPartyTitleResourceId() {
        return R.string.my_party;
    }


    @Override
    public int getContentDescriptionResourceId() {
        return R.string.my_party;
    }

    @Override
    public int getSelectAllCheckPosition() {
        return 0;
    }

    @Override
    public int getPositionStartOfSections() {
        return 0;
    }


}
