/*
 * Supplies no navigation for ticket sales, tickets and passes, account linking, or pass renewal
 * and upgrade. Every method returns null whatever its argument, so callers of this implementation
 * get null instead of an entry.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;

import javax.inject.Inject;

public class NavigationEntriesProviderImpl implements NavigationEntriesProvider {

    @Inject
    public NavigationEntriesProviderImpl() {
    }

    @Override
    public IntentNavigationEntry getTicketSalesNavigationEntry() {
        return null;
    }

    @Override
    public IntentNavigationEntry getTicketsAndPassesNavigationEntry(boolean isTicketSalesAvailable) {
        return null;
    }

    @Override
    public IntentNavigationEntry getLinkingNavigationEntry() {
        return null;
    }

    @Override
    public IntentNavigationEntry getAPRenewalNavigationEntry() {
        return null;
    }

    @Override
    public IntentNavigationEntry getAPUpgradeNavigationEntry() {
        return null;
    }
}
