/*
 * Declares the settings an implementer supplies: the useEnv2 switch, a navigation entry for
 * linking passes, the theme park and a help desk phone number.
 */
package com.evtetec.wdpro.apcommerce;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;

public interface APCommerceConfiguration {

    boolean useEnv2();

    IntentNavigationEntry getLinkPassesNavigationEntry();

    DisneyThemePark getThemePark();

    String getAPCommerceHelpDeskPhoneNumber();

}
