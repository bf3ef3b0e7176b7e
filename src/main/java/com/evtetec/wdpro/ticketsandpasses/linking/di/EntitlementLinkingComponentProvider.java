package com.evtetec.wdpro.ticketsandpasses.linking.di;

/**
 * Implemented by the application, which hands the linking screens their component.
 */
public interface EntitlementLinkingComponentProvider {

    EntitlementLinkingComponent getTicketsAndPassesLinkingComponent();
}
