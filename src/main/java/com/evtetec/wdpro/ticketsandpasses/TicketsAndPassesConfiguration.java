package com.evtetec.wdpro.ticketsandpasses;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;

/**
 * Contains specific data/interfaces used to hook the Tickets and Passes feature into your project.
 */
public interface TicketsAndPassesConfiguration {
  DisneyThemePark getThemePark();
  /**
   * Navigation entries the host supplies for the linking, AP renewal, AP upgrade and ticket sales
   * flows.
   */
  IntentNavigationEntry getLinkingNavigationEntry();
  IntentNavigationEntry getAPRenewalNavigationEntry();
  IntentNavigationEntry getAPUpgradeNavigationEntry();
  IntentNavigationEntry getTicketSalesNavigationEntry();
  boolean useEnv2();
}
