package com.evtetec.wdpro.park;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;

/**
 * Navigation entries for ticketing, account linking and pass renewal and upgrade.
 */
public interface NavigationEntriesProvider {

    IntentNavigationEntry getTicketSalesNavigationEntry();

    IntentNavigationEntry getTicketsAndPassesNavigationEntry(boolean isTicketSalesAvailable);

    IntentNavigationEntry getLinkingNavigationEntry();

    IntentNavigationEntry getAPRenewalNavigationEntry();

    IntentNavigationEntry getAPUpgradeNavigationEntry();
}
