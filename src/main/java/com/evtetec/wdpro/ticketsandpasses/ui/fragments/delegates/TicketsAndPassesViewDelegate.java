package com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;

/**
 * Delegates for generic manipulation of the Ticket and Pass entitlements on the Tickets and Passes card.
 * Delegates exist to focus on one aspect of the view instead of one giant fragment taking care of everything.
 */
public interface TicketsAndPassesViewDelegate {

    /**
     * Each delegate returns one constant from getType, for example DELETE for the delete delegate.
     */
    enum DelegateType {
        CALENDAR, DELETE, PASS_REMINDER, PASS_RENEWAL, REASSIGN, UPGRADE
    }

    /**
     * This is called with the entitlement to display, and implementations rebind their views to
     * it.
     */
    void update(Entitlement entitlement);

    DelegateType getType();
}
