/*
 * Keeps one section's party members in a TreeSet, so they stay sorted by natural ordering with no
 * duplicates, and reports each real change to the listener. The constructor rejects a null
 * context, section type or listener before it copies the initial list.
 */
package com.evtetec.wdpro.ticket_sales_managers.models;

import android.content.Context;

import com.google.common.base.Preconditions;

import java.util.List;
import java.util.TreeSet;

public final class PartyMembersSection implements SectionViewType<PartyMember> {
  private final Context context;
  private final SectionType sectionType;
  private final SectionUpdateListener adapter;
  public final TreeSet<PartyMember> items;

  public PartyMembersSection(Context context, SectionType sectionType, SectionUpdateListener adapter, List<PartyMember> initialPartyMembers) {
    this.context = Preconditions.checkNotNull(context, "Context cannot be null");
    this.sectionType = Preconditions.checkNotNull(sectionType, "Section type cannot be null");
    this.adapter = Preconditions.checkNotNull(adapter, "Listener cannot be null");
    this.items = new TreeSet<>();
    this.items.addAll(initialPartyMembers);
  }

  @Override public int getViewType() {
    return ViewType.PARTY_MEMBERS_SECTION;
  }

  public CharSequence getSectionHeaderText() {
    return context.getResources().getString(sectionType.sectionHeaderTextResource);
  }

  public void addSectionItem(PartyMember item) {
    if (items.add(item)) {
      // A size of 1 right after a successful add means the section was empty before. A duplicate
      // makes add return false, so no listener call is made.
      adapter.onSectionItemInserted(this, item, items.size() == 1);
    }
  }

  public void removeSectionItem(PartyMember item) {
    if (items.remove(item)) {
      adapter.onSectionItemRemoved(this, item, items.isEmpty());
    }
  }
}
