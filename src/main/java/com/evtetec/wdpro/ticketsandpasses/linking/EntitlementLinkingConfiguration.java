/*
 * Supplies linking-flow settings: the theme park, its URL address, and a help desk number in dial
 * and display forms.
 */
package com.evtetec.wdpro.ticketsandpasses.linking;

import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;

public interface EntitlementLinkingConfiguration {
    String getThemeParkUrlAddress();
    String getTicketsAndPassesHelpDeskDialPhoneNumber();
    String getTicketsAndPassesHelpDeskDisplayedPhoneNumber();
    DisneyThemePark getThemePark();
}
