/*
 * Callbacks through which the pass-linking screens hand navigation to their host: opening the link
 * website, manual entry or scanning, confirming a linked pass, retitling the action bar, hiding
 * the keyboard and finishing.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.listeners;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;

public interface OnTicketsAndPassesLinkPassListener {

    void showLinkPassesWebSite();

    void switchActionBarTitle(String title);

    void showPassIdNumberFinder();

    void showLinkedPassConfirmation(String id, Entitlement passEntitlement, boolean isAddYourself);

    void onLinkComplete();

    void showLinkPassesManuallyAndCleanNavigation(String title, boolean isAddYourself);

    void showScanPassUIAndCleanNavigation();

    void callDisneySupport();

    void dismissKeyboard();
}
