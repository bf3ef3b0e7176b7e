/*
 * Describes what the host app supplies to the tickets feature: the theme park, help desk phone
 * numbers in displayed and dialable forms, navigation entries, and the park URL.
 */
package com.evtetec.wdpro.ticketsandpasses;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;

public interface TicketsAndPassesHostContext {

  DisneyThemePark getThemePark();

  String getTicketsAndPassesHelpDeskDisplayedPhoneNumber();

  String getTicketsAndPassesHelpDeskDialPhoneNumber();

  IntentNavigationEntry getTicketSalesNavigationEntry();

  IntentNavigationEntry getLinkingNavigationEntry();

  String getThemeParkUrlAddress();

}
