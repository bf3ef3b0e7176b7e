package com.evtetec.wdpro.ticketsandpasses.linking.ui.listeners;

import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.wdpro.ticketsandpasses.service.FailureReason;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.EntitlementResponse;

/**
 * Listener for link tickets and passes screens
 *
 */
public interface OnTicketsAndPassesLinkingListener {

    /**
     * Link was completed successful. At this point is optional to show a screen
     * indicating that the link was done
     * @param entitlementResponse
     */
    void onLinkComplete(EntitlementResponse entitlementResponse);

    /**
     * Show scan pass screens and clear the navigation
     */
    void showScanPassUIAndCleanNavigation();

    /**
     * Show link passes manually
     * 
     * @param reason reason why the ticket can't be linked
     * @param clearNavigation whether the back stack should be cleared
     */
    void showLinkPassesManuallyAndCleanNavigation(final FailureReason reason, final boolean clearNavigation);

    /**
     * Show link passes manually via web site
     */
    void showLinkPassesWebSite();

    /**
     * Call disney support
     */
    void callDisneySupport();

    /**
     * Dismisses the current visible keyboard
     */
    void dismissKeyboard();

    /**
     * Show link passes confirmation
     * 
     * @param linkingEntitlement the entitlement to link
     */
    void showLinkingConfirmation(final LinkingEntitlement linkingEntitlement, boolean isManual);

    /**
     * Shows the pass id number finder screen
     */
    void showPassIdNumberFinder();
}
