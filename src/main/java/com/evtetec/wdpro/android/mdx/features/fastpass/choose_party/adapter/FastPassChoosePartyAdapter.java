/*
 * Builds the party-selection list as two sections, members already chosen and the rest, followed
 * by an add-guest row. setValues runs splitMembersBySelected to sort every member into one of the
 * two lists, initialises both sections, rebuilds the flat item list with updateList, refreshes the
 * view and then calls the listener's selectMembersListChanged. Which members start selected
 * depends on whether a pre-selection list is given, whether uncapped guests exist, and on a list
 * of just-added guests. Later moves between sections go through the add/remove overrides, which
 * update the unselected section in place. updateList fixes the row order that the position
 * constants assume.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.LoadingAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party.BaseChoosePartyAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party.PartyMemberSection;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.BasePartyMemberGroupByRelationship;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T must be the member model subtype held in the unselected section; the add and remove overrides
 * cast incoming members to it unchecked.
 */
public final class FastPassChoosePartyAdapter<T extends FastPassPartyMemberModel>
        extends BaseChoosePartyAdapter {

    /**
     * The select-all row is placed at index 0 by updateList; section rows begin at index 1.
     */
    private static final int POSITION_SELECT_ALL = 0;
    private static final int POSITION_START_OF_SECTIONS = 1;
    /**
     * A select-all row is shown only when the total member count exceeds this value, so at least
     * two members are needed.
     */
    private static final int ONLY_ONE_FNF = 1;

    private static final int SELECTED_MEMBERS = 0;
    private static final int NOT_SELECTED_MEMBERS = 1;

    private final PartyMemberSection unselectedPartyMembers;

    public FastPassChoosePartyAdapter(final Context context, final BaseChoosePartyAdapter.ChoosePartyAdapterListener
            listener, final SnowballItemAnimator animator, final LinearLayoutManager layoutManager) {
        super(context, listener, animator, layoutManager);
        // The same view type value is used for the section-header delegate and the unselected
        // section's constructor below.
        delegateAdapters.put(10049, partyMemberSectionHeader);
        delegateAdapters.put(LoadingAdapter.VIEW_TYPE, new LoadingAdapter<>(
                false, R.layout.item_fast_pass_loading));

        // Holds members who are not selected, ordered by the given last-name, first-name, suffix
        // and number comparator and titled as family and friends.
        unselectedPartyMembers = new PartyMemberSection<>(
                context,
                this,
                10049,
                FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
                R.string.fp_title_family_and_friends,
                R.string.fp_accessibility_choose_party_is_anyone_else_going,
                false);
    }

    public final void setValues(List<BasePartyMemberGroupByRelationship> partyMembersGrouped, List<FastPassPartyMemberModel> selectedMembers, List<FastPassPartyMemberModel> lastAddedGuests, boolean hasUncappedGuests) {


        // Both lists come back keyed by SELECTED_MEMBERS and NOT_SELECTED_MEMBERS, so the two gets
        // below never return null.
        final Map<Integer, List<FastPassPartyMemberModel>> sections = splitMembersBySelected(partyMembersGrouped, selectedMembers, lastAddedGuests, hasUncappedGuests);
        selectedPartyMembersSection.init(sections.get(SELECTED_MEMBERS));
        unselectedPartyMembers.init(sections.get(NOT_SELECTED_MEMBERS));

        // The flat item list is rebuilt only after both sections are initialised, since updateList
        // reads their sizes and items.
        updateList();
        viewTypesToAnimate.add(selectedPartyMembersSection);

        notifyDataSetChanged();

        // Passing true tells the listener the selection was reset, so it can sync its own state
        // with the initial choice.
        listener.selectMembersListChanged(true);
    }

    private Map<Integer, List<FastPassPartyMemberModel>> splitMembersBySelected(
            final List<BasePartyMemberGroupByRelationship> partyMembersGrouped,
            final List<FastPassPartyMemberModel> partyMembersSelected, List<FastPassPartyMemberModel> lastAddedGuests, boolean hasUncappedGuests) {

        Map<Integer, List<FastPassPartyMemberModel>> result = new HashMap<>(2);
        List<FastPassPartyMemberModel> selectedPartyMembers = new ArrayList<>();
        List<FastPassPartyMemberModel> unselectedPartyMembers = new ArrayList<>();

        // Group order is kept; within each group the two filters are complementary, so every
        // member ends up in exactly one list.
        for(BasePartyMemberGroupByRelationship group : partyMembersGrouped) {

            Predicate unpredicate = createSelectedMembersPredicate(partyMembersSelected, lastAddedGuests, hasUncappedGuests);
            FluentIterable fit = FluentIterable.from(group.members).filter(Predicates.not(unpredicate));
            ImmutableList filteredMembers = ImmutableList.copyOf(fit);
            unselectedPartyMembers.addAll(filteredMembers);
            filteredMembers = ImmutableList.copyOf(FluentIterable.from(group.members)
                    .filter(createSelectedMembersPredicate(partyMembersSelected, lastAddedGuests, hasUncappedGuests)));
            selectedPartyMembers.addAll(filteredMembers);
        }

        result.put(SELECTED_MEMBERS, selectedPartyMembers);
        result.put(NOT_SELECTED_MEMBERS, unselectedPartyMembers);
        return result;

    }

    /**
     * Three cases decide the initial selection. With a pre-selection list, a member is selected if
     * it is in that list or among the last added guests. Without one and with uncapped guests,
     * uncapped members and last added guests are selected. Otherwise only the logged-in user and
     * last added guests are. For example, in the last case a logged-in A and a just-added B start
     * selected, while C, who is neither, starts unselected.
     */
    private static Predicate<FastPassPartyMemberModel> createSelectedMembersPredicate(
            final List<FastPassPartyMemberModel> preSelectedMembers, final List<FastPassPartyMemberModel> lastAddedGuests, final boolean hasUncappedGuests) {
        return new Predicate<FastPassPartyMemberModel>() {

            @Override
            public boolean apply(FastPassPartyMemberModel fastPassPartyMemberModel) {
                // A null lastAddedGuests list simply means no member counts as just added.
                boolean isLastAddedGuest = lastAddedGuests != null && lastAddedGuests.contains(fastPassPartyMemberModel);

                return preSelectedMembers !=null
                        //Modify capped case, pre-selected the members passed by param
                        ? isLastAddedGuest || preSelectedMembers.contains(fastPassPartyMemberModel)
                        : hasUncappedGuests
                            //Create flow - uncapped guests, pre-selected unCapped guest members
                            ? isLastAddedGuest || fastPassPartyMemberModel.uncapped
                            //Create flow - capped guests, pre-selected only the logged user
                            : isLastAddedGuest || fastPassPartyMemberModel.loggedUser;
            }
        };
    }

    @Override
    public final PartyMemberSection getSectionRemovedInSelectAll() {
        return unselectedPartyMembers;
    }

    /**
     * Any view type the base class does not resolve falls back to the unselected section.
     */
    @Override
    public final ViewType getSectionByViewType(final int viewType) {
         ViewType partyMemberSection = super.getSectionByViewType(viewType);

        if (partyMemberSection == null) {
            partyMemberSection = unselectedPartyMembers;
        }
        return  partyMemberSection;
    }

    @Override
    public final int getSelectedPartyTitleResourceId() {
        return R.string.fp_party_list_header;
    }

    @Override
    public final int getContentDescriptionResourceId() {
        return R.string.fp_accessibility_choose_party_party_list_header;
    }

    @Override
    public final void addToUnSelectedMemberGroup(final PartyMemberModel member) {
        // Adds the member to the unselected section and notifies the adapter of the change.
        unselectedPartyMembers.addAndNotify((T) member);
    }

    @Override
    public final void removeFromUnSelectedMemberGroup(final PartyMemberModel member) {
        unselectedPartyMembers.removeAndNotify((T) member);
    }


    @Override
    public final boolean canInteractWithCheck() {
        // Interaction with the check boxes is reported as not allowed while the item animator is
        // running.
        return !animator.isRunning();
    }

    @Override
    public final int getSelectAllCheckPosition() {
        return POSITION_SELECT_ALL;
    }

    @Override
    public final int getPositionStartOfSections() {
        return POSITION_START_OF_SECTIONS;
    }

    @Override
    public final List<PartyMemberSection> getPartyMemberSections() {
        // The unselected section is appended after the sections the base class supplies.
        final List<PartyMemberSection> partyMemberSections = super.getPartyMemberSections();
        partyMemberSections.add(unselectedPartyMembers);

        return partyMemberSections;
    }

    @Override
    public final List<ViewType> getItemsBellowMembers() {
        return Lists.newArrayList(addAGuestViewType);
    }

    @Override
    public final List<T> getAllNotSelectedMembers() {
        // Returns a copy, so changes to the returned list do not affect the section.
        return Lists.newArrayList(unselectedPartyMembers.items);
    }

    @Override
    public final void addUnSelectedMembers(final List toAddMembers) {
        unselectedPartyMembers.addAll(toAddMembers);
    }

    @Override
    public final List<T> extractAllNotSelectedMembers() {
        // The members are copied before the section is cleared, so the caller receives them and
        // the section is left empty.
        final List<T> membersNotSelected = Lists.newArrayList(unselectedPartyMembers.items);
        unselectedPartyMembers.clear();

        return membersNotSelected;
    }

    /**
     * Produces the row order the position constants rely on. For example, two selected members and
     * one unselected give select-all, selected header, two members, unselected header, one member
     * and add-guest. One selected and none unselected gives a total of 1, so the select-all row is
     * left out.
     */
    @Override
    public final void updateList() {
        // clear
        items.clear();

        if (selectedPartyMembersSection.size() + unselectedPartyMembers.size() > ONLY_ONE_FNF) {
            items.add(selectAllViewType);
        }

        // Empty sections are left out entirely, header included.
        if (!selectedPartyMembersSection.isEmpty()) {
            items.add(selectedPartyMembersSection);
            items.addAll(selectedPartyMembersSection.items);
        }

        if (!unselectedPartyMembers.isEmpty()) {
            items.add(unselectedPartyMembers);
            items.addAll(unselectedPartyMembers.items);
        }

        // The add-guest row is always the last row, even when both sections are empty.
        items.add(addAGuestViewType);

    }
}
