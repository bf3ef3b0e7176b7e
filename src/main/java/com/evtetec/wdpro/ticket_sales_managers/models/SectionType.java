package com.evtetec.wdpro.ticket_sales_managers.models;

import com.evtetec.wdpro.base_sales_ui_lib.R;

/**
 * The sections of the party-member list: members already chosen for tickets and the rest of the
 * party.
 */
public enum SectionType {
  SELECTED_MEMBERS(R.string.ticket_sales_party_section_selected),
  AVAILABLE_MEMBERS(R.string.ticket_sales_party_section_available);

  public final int sectionHeaderTextResource;

  SectionType(int sectionHeaderTextResource) {
    this.sectionHeaderTextResource = sectionHeaderTextResource;
  }
}
