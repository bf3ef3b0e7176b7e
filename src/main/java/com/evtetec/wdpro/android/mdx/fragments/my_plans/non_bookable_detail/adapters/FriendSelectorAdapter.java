/*
 * Builds a RecyclerView list of party members with a select-all row, a selected section, an
 * unselected section and a closing add-a-guest row, and returns the selected members' ids. The
 * constructor creates and registers the unselected section next to the sections the base adapter
 * owns. setValues fills both sections and rebuilds the flat items list through updateList before
 * redrawing. The overridden hooks let the base adapter move members into and out of the unselected
 * section, find sections by view type, and locate the select-all row at position 0 with sections
 * starting at position 1.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.non_bookable_detail.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party.BaseChoosePartyAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party.PartyMemberSection;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.apcommerce.R;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * The adapter that lists the selected and unselected friends and returns the selected ones.
 *
 * @param <T> the type of the entity represented by this {@link PartyMemberModel}
 */
public class FriendSelectorAdapter<T extends PartyMemberModel> extends BaseChoosePartyAdapter<T> {

    /**
     * Matches where updateList puts the first section header, right after the select-all row.
     */
    private static final int POSITION_START_OF_SECTIONS = 1;
    private static final int POSITION_SELECT_ALL = 0;

    public final PartyMemberSection unselectedPartyMembers;

    /**
     * Instantiates a new FriendSelectorAdapter.
     *
     * @param context the context
     * @param model   the listener notified of changes in the selection
     */
    public FriendSelectorAdapter(final Context context, final BaseChoosePartyAdapter.ChoosePartyAdapterListener model,
                                 final SnowballItemAnimator animator, final LinearLayoutManager layoutManager) {
        super(context, model, animator, layoutManager);

        // 10049 is the view type of the unselected members section
        unselectedPartyMembers = new PartyMemberSection(context, this, 10049, PartyMemberModel
                .getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
                R.string.change_party_title_unselected_section,
                R.string.change_party_title_unselected_section, false);
        delegateAdapters.put(10049, partyMemberSectionHeader);
    }

    /**
     * Both sections must be filled and items rebuilt before notifyDataSetChanged, otherwise the
     * redraw would still read the old rows.
     */
    public void setValues(final List<PartyMemberModel> selectedGuests, final List<PartyMemberModel> notSelectedGuests) {
        selectedPartyMembersSection.init(selectedGuests);
        unselectedPartyMembers.init(notSelectedGuests);
        updateList();
        viewTypesToAnimate.add(selectedPartyMembersSection);
        notifyDataSetChanged();
        listener.selectMembersListChanged(true);
    }

    public PartyMemberSection getSelectedPartyMembersSection() {
        return selectedPartyMembersSection;
    }

    public void addNewGuestAsSelected(PartyMemberModel partyMemberModel) {
        selectedPartyMembersSection.add(partyMemberModel);
        // The guest joins the selected section before the insertion is announced.
        notifyItemInserted(partyMemberModel);
    }

    @Override
    public void removeFromUnSelectedMemberGroup(T partyMemberModel) {
        unselectedPartyMembers.removeAndNotify(partyMemberModel);
    }

    @Override
    public void addToUnSelectedMemberGroup(T partyMemberModel) {
        unselectedPartyMembers.addAndNotify(partyMemberModel);
    }

    @Override
    public List<T> getAllNotSelectedMembers() {
        // A new list is returned, so callers can change it without touching the section's own
        // items.
        return Lists.newArrayList(unselectedPartyMembers.items);
    }

    @Override
    public int getUnSelectedSize() {
        return unselectedPartyMembers.size();
    }

    @Override
    public void addUnSelectedMembers(List<T> newItems) {
        unselectedPartyMembers.addAll(newItems);
    }

    @Override
    public List<T> extractAllNotSelectedMembers() {
        // The copy is taken before clear so the caller keeps the members the section had.
        List<T> notSelectedMembers = Lists.newArrayList(unselectedPartyMembers.items);
        unselectedPartyMembers.clear();
        return notSelectedMembers;
    }


    /**
     * Gets the list of selected party members xid, filtering those without XID
     *
     * @return non-null list of selected party members XIDs
     */
    public List<String> getSelectedXid() {
        // Members whose id is null are dropped: ids "a", null, "b" give ["a", "b"]. An empty
        // selection gives an empty list, and the result cannot be modified.
        return ImmutableList.copyOf(FluentIterable.from(getSelectedMembers()).transform(new Function<PartyMemberModel, String>() {
            @Override
            public String apply(final PartyMemberModel partyMemberModel) {
                return partyMemberModel.id;
            }
        }).filter(Predicates.notNull()));
    }

    @Override
    public void updateList() {
        // Rows are rebuilt from scratch, and a section with no members gets no header. With two
        // selected and no unselected members the items are select-all, selected header, both
        // members, then add-a-guest.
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
    public ViewType getSectionByViewType(final int viewType) {
        ViewType section = super.getSectionByViewType(viewType);

        // Any view type the base adapter does not resolve is treated as the unselected section.
        if (section == null) {
            section = unselectedPartyMembers;
        }
        return section;
    }

    @Override
    public List<PartyMemberSection> getPartyMemberSections() {
        // Adds to the list the base adapter returns, so that list must be mutable.
        List<PartyMemberSection> sections = super.getPartyMemberSections();
        sections.add(unselectedPartyMembers);
        return sections;
    }

    @Override
    public PartyMemberSection getSectionRemovedInSelectAll() {
        return unselectedPartyMembers;
    }

    @Override
    public List<ViewType> getItemsBellowMembers() {
        return Lists.newArrayList(addAGuestViewType);
    }

    @Override
    public int getSelectAllCheckPosition() {
        return POSITION_SELECT_ALL;
    }

    @Override
    public int getPositionStartOfSections() {
        return POSITION_START_OF_SECTIONS;
    }

    @Override
    public boolean canInteractWithCheck() {
        // Checkbox taps are refused while a row animation is running.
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
