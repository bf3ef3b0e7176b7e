package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates.TicketsAndPassesViewDelegate;

/**
 * Keeps the view delegates of the tickets and passes screen in step with the entitlement on screen.
 */
public interface TicketsAndPassesViewDelegateManager {

    /**
     * Hands the entitlement on screen to every delegate.
     */
    void update(Entitlement entitlement);

    /**
     * Refreshes the delegates of the given type.
     */
    void updateDelegateByType(TicketsAndPassesViewDelegate.DelegateType delegateType);
}
