/*
 * Drives a party picker list with a select-all row first, then a selected-members section and an
 * unselected-members section, and an add-a-guest row last. Each section is a header row followed
 * by its members. setValues loads both groups and calls updateList, which rebuilds the flat items
 * list the base adapter renders from; later additions go into a section and notify single rows.
 * The overridden hooks give the base adapter read, add, remove and clear access to the unselected
 * section, next to the selected section it owns.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMemberModel;
import com.evtetec.wdpro.dine.view.SnowballItemAnimator;
import com.google.common.collect.Lists;

import java.util.List;

public class FriendSelectorAdapter<T extends PartyMemberModel> extends BaseChoosePartyAdapter<T> {

    private static final int POSITION_SELECT_ALL = 0;

    /**
     * Row 0 is the select-all row, because updateList adds it first, so section rows start at
     * position 1.
     */
    private static final int POSITION_START_OF_SECTIONS = POSITION_SELECT_ALL + 1;

    /**
     * Second member section, ordered by the model's comparator; it is built with countVisible
     * false, so its header shows no member count.
     */
    protected final PartyMemberSection unselectedPartyMembers;

    public FriendSelectorAdapter(final Context context, final BaseChoosePartyAdapter.ChoosePartyAdapterListener listener, final SnowballItemAnimator animator, final LinearLayoutManager layoutManager) {
        super(context, listener,  animator, layoutManager);

        // view type 6 is the unselected party member section header
        unselectedPartyMembers = new PartyMemberSection(context, this, 6,
                PartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
                getUnselectedTitle(), getUnselectedTitle(), false);

        // Hands header rows of view type 6 to the base adapter's partyMemberSectionHeader, which
        // binds the unselected section's title and accessibility text.
        delegateAdapters.put(6, partyMemberSectionHeader);

    }

    /**
     * Used as both the title and the accessibility text of the unselected header; it is public and
     * not final, so a subclass can supply another string.
     */
    public int getUnselectedTitle() {
        return R.string.change_party_title_unselected_section;
    }

    /**
     * Both sections must be filled before updateList runs, and updateList must run before
     * notifyDataSetChanged, or the RecyclerView would redraw from the old items list; the listener
     * is told last, once the list is current.
     */
    public final void setValues(final List<PartyMemberModel> selectedGuest, final List<PartyMemberModel> unselectedGuest) {
        selectedPartyMembersSection.init(selectedGuest);
        unselectedPartyMembers.init(unselectedGuest);

        updateList();

        viewTypesToAnimate.add(selectedPartyMembersSection);
        notifyDataSetChanged();
        listener.selectMembersListChanged();
    }

    /**
     * The ids (xids for friends) of the selected members, in the order of the selected section.
     */
    @SuppressWarnings("unchecked")
    public final List<String> getSelectedXIDs() {
        // Lists.transform gives a lazy view over the selected members, so it is copied into a new
        // list; the returned ids do not change if the selection changes later.
        return Lists.newArrayList(Lists.transform(getSelectedMembers(), new PartyMemberIdFunction(this)));
    }

    public final void addNewGuestAsSelected(final PartyMemberModel partyMemberModel) {
        selectedPartyMembersSection.add(partyMemberModel);
        notifyItemInserted(partyMemberModel);
        // Re-binds the selected section's header row so it reflects the added member; the header's
        // index is looked up in the current items list.
        notifyItemChanged(items.indexOf(selectedPartyMembersSection));
    }

    /**
     * Unlike addNewGuestAsSelected, this does not re-bind the unselected header row.
     */
    public final void addNewGuestAsUnselected(final PartyMemberModel partyMemberModel) {
        unselectedPartyMembers.add(partyMemberModel);
        notifyItemInserted(partyMemberModel);
    }

    @Override
    protected final void removeFromUnSelectedMemberGroup(final PartyMemberModel member) {
        unselectedPartyMembers.removeAndNotify(member);
    }

    @Override
    public void addToUnSelectedMemberGroup(final PartyMemberModel member) {
        unselectedPartyMembers.addAndNotify(member);
    }

    @Override
    protected final List<T> getAllNotSelectedMembers() {
        // Returns a copy, so callers can change it without touching the section.
        return Lists.newArrayList(unselectedPartyMembers.items);
    }

    @Override
    public final int getUnSelectedSize() {
        return unselectedPartyMembers.size();
    }

    @Override
    protected final void addUnSelectedMembers(final List<T> unSelectedMembers) {
        unselectedPartyMembers.addAll(unSelectedMembers);
    }

    @Override
    protected final List<T> extractAllNotSelectedMembers() {
        // The copy is taken before the clear, so the returned members survive the section being
        // emptied.
        final List<T> membersNotSelected = Lists.newArrayList(unselectedPartyMembers.items);
        unselectedPartyMembers.clear();
        return membersNotSelected;
    }

    /**
     * Empty sections are left out with their headers. Example: 2 selected and 0 unselected members
     * give [select all, selected header, member, member, add a guest], five rows.
     */
    @Override
    public void updateList() {
        items.clear();
        items.add(selectAllViewType);
        if (!selectedPartyMembersSection.isEmpty()) {
            items.add(selectedPartyMembersSection);
            items.addAll(selectedPartyMembersSection.items);
        }

        if (!unselectedPartyMembers.isEmpty()) {
            items.add(unselectedPartyMembers);
            items.addAll(unselectedPartyMembers.items);
        }
        items.add(addAGuestViewType);
    }

    @Override
    protected final RecyclerViewType getSectionByViewType(final int viewType) {
        // Any view type the base adapter does not resolve to a section falls back to the
        // unselected section.
        RecyclerViewType section = super.getSectionByViewType(viewType);

        if (section == null) {
            section = unselectedPartyMembers;
        }

        return section;
    }

    @Override
    protected final List<PartyMemberSection> getPartyMemberSections() {
        // Adds to the list returned by the base adapter, so that list must accept additions.
        final List<PartyMemberSection> partyMemberSections = super.getPartyMemberSections();
        partyMemberSections.add(unselectedPartyMembers);
        return partyMemberSections;
    }

    @Override
    protected final PartyMemberSection getSectionRemovedInSelectAll() {
        return unselectedPartyMembers;
    }

    @Override
    protected final List<RecyclerViewType> getItemsBellowMembers() {
        return Lists.newArrayList(addAGuestViewType);
    }

    @Override
    public int getPositionStartOfSections()
    {
        return POSITION_START_OF_SECTIONS;
    }

    /**
     * Check boxes are not interactive while the item animator is running.
     */
    @Override
    public final boolean canInteractWithCheck() {
        return !animator.isRunning();
    }

    @Override
    public int getSelectedPartyTitleResourceId() {
        return R.string.change_party_title_selected_section;
    }

    @Override
    public int getContentDescriptionResourceId() {
        return R.string.change_party_title_selected_section;
    }

}
