/*
 * Integer codes that tag each list row kind, read through getViewType.
 */
package com.evtetec.wdpro.ticket_sales_managers.models;

public interface ViewType {
  int PARTY_MEMBER = 0;
  int PARTY_MEMBERS_SECTION = 1;

  int getViewType();
}
