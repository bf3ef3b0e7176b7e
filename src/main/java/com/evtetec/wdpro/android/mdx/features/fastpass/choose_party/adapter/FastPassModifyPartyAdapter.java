/*
 * Runs the list for changing who is in a party. It shows a description row, a select-all row, then
 * the selected members and the unselected members, each as a header followed by its rows. The
 * selected section and the select-all row come from the base adapter; this class adds the
 * unselected section and the row order. setValues splits the party into the two sections, rebuilds
 * the flat item list, marks the selected section to animate, refreshes the view and tells the
 * listener. The position constants depend on the order that updateList builds.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party.BaseChoosePartyAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party.PartyMemberSection;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public final class FastPassModifyPartyAdapter<T extends FastPassPartyMemberModel> extends BaseChoosePartyAdapter {
  /**
   * Must match updateList: the description row is at 0, select-all at 1, and section headers start
   * at 2.
   */
  private static final int POSITION_SELECT_ALL = 1;
  private static final int POSITION_START_FOR_SECTIONS = 2;
  private final PartyMemberSection unSelectedMembersSection;
  private final HeaderDescriptionViewType descriptionViewType;

  @Override
  public final void addToUnSelectedMemberGroup(PartyMemberModel partyMemberModel) {
    // T is erased to its bound, so this cast is only checked against FastPassPartyMemberModel.
    T t = (T) partyMemberModel;

    unSelectedMembersSection.addAndNotify(t);
  }

  @Override
  public final void removeFromUnSelectedMemberGroup(PartyMemberModel partyMemberModel) {
    T t = (T) partyMemberModel;

    unSelectedMembersSection.removeAndNotify(t);
  }

  public FastPassModifyPartyAdapter(Context context, BaseChoosePartyAdapter.ChoosePartyAdapterListener listener,
      SnowballItemAnimator snowballItemAnimator, LinearLayoutManager layoutManager) {
    super(context, listener, snowballItemAnimator, layoutManager);

    // The unselected section uses view type 10049, so it gets the base header delegate. 10010 is
    // the view type the description row returns.
    delegateAdapters.put(10049, partyMemberSectionHeader);
    delegateAdapters.put(10010,
        new HeaderDescriptionAdapter(context, R.layout.fp_header_description_choose_party));
    descriptionViewType = new HeaderDescriptionViewType() {
      @Override
      public int getTitleResourceId() {
        return -1;
      }

      @Override
      public int getDescriptionResourceId() {
        return R.string.fp_description_modify_party;
      }

      @Override
      public int getViewType() {
        return 10010;
      }
    };

    // Members are sorted by the comparator on last name, first name, suffix and Mep number.
    unSelectedMembersSection = new PartyMemberSection(context, this, 10049,
          FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
          R.string.fp_title_unselected_party,
          R.string.fp_title_unselected_party, false);
  }

  @Override
  public final ViewType getSectionByViewType(final int viewType) {
    // The base adapter resolves its own view types first; 10049 maps to the unselected section
    // only when the base finds nothing.
    ViewType viewTypeSection = super.getSectionByViewType(viewType);
    if (viewTypeSection == null) {
      if (viewType == 10049) {
        return unSelectedMembersSection;
      }
    }
    return viewTypeSection;
  }

  @Override
  public final List<PartyMemberSection> getPartyMemberSections() {
    List<PartyMemberSection> partyMemberSections = super.getPartyMemberSections();
    // The unselected section is added after the base sections.
    partyMemberSections.add(unSelectedMembersSection);
    return partyMemberSections;
  }

  public final void setValues(final List<FastPassPartyMemberModel> selectedMembers,
      List<FastPassPartyMemberModel> partyMembers) {
    // Uses contains, so membership depends on the model's equals. For example, party [A, B, C]
    // with selected [B] gives [A, C]. The result is copied, so later changes to partyMembers do
    // not reach the section.
    List<FastPassPartyMemberModel> nonSelectedMembers = ImmutableList.copyOf(
        FluentIterable.from(partyMembers).filter(new Predicate<FastPassPartyMemberModel>() {
          @Override
          public boolean apply(FastPassPartyMemberModel fastPassPartyMemberModel) {
            return !selectedMembers.contains(fastPassPartyMemberModel);
          }
        }));

    selectedPartyMembersSection.init(selectedMembers);
    unSelectedMembersSection.init(nonSelectedMembers);

    // Runs after both init calls so the rows reflect the new sections before notifyDataSetChanged.
    updateList();

    viewTypesToAnimate.add(selectedPartyMembersSection);

    notifyDataSetChanged();
    listener.selectMembersListChanged(true);
  }

  @Override
  public final void updateList() {
    items.clear();

    items.add(descriptionViewType);
    items.add(selectAllViewType);

    // An empty section adds no header either, so there is no header without members.
    if (!selectedPartyMembersSection.isEmpty()) {
      items.add(selectedPartyMembersSection);
      items.addAll(selectedPartyMembersSection.items);
    }

    if (!unSelectedMembersSection.isEmpty()) {
      items.add(unSelectedMembersSection);
      items.addAll(unSelectedMembersSection.items);
    }
  }

  @Override
  public final List<T> extractAllNotSelectedMembers() {
    // we should copy the list here
    List<T> membersNotSelected = Lists.newArrayList(unSelectedMembersSection.items);
    // The copy is taken before the clear so the returned members survive it.
    unSelectedMembersSection.clear();
    return membersNotSelected;
  }

  @Override
  public final void addUnSelectedMembers(List unSelectedMembers) {
    unSelectedMembersSection.addAll(unSelectedMembers);
  }

  @Override
  public final List<T> getAllNotSelectedMembers() {
    // Returns a copy, so callers cannot change the section's own list.
    return Lists.newArrayList(unSelectedMembersSection.items);
  }

  @Override
  public final int getSelectedPartyTitleResourceId() {
    return R.string.fp_modify_party_list_header;
  }

  @Override
  public final int getContentDescriptionResourceId() {
    // they will be equals
    return getSelectedPartyTitleResourceId();
  }

  @Override
  public final int getPositionStartOfSections() {
    return POSITION_START_FOR_SECTIONS;
  }

  @Override
  public final PartyMemberSection getSectionRemovedInSelectAll() {
    return unSelectedMembersSection;
  }

  @Override
  public final List<ViewType> getItemsBellowMembers() {
    // This adapter has no rows below the member sections.
    return new ArrayList<>();
  }

  @Override
  public final int getSelectAllCheckPosition() {
    return POSITION_SELECT_ALL;
  }

  @Override
  public final boolean canInteractWithCheck() {
    // Check toggles are refused while the item animator is running.
    return !animator.isRunning();
  }

}
