package com.evtetec.wdpro.ticket_sales_managers.models;

/**
 * Told when a party-members section gains or loses a member, so the list adapter can insert or
 * remove the row (and the section header when the section just became non-empty or empty).
 */
public interface SectionUpdateListener {
  void onSectionItemInserted(PartyMembersSection section, PartyMember item, boolean firstItemInSection);

  void onSectionItemRemoved(PartyMembersSection section, PartyMember item, boolean sectionNowEmpty);
}
