package com.evtetec.wdpro.ticketsandpasses.data.entitlements.features;

/**
 * Representation of entitlements held on a physical medium
 */
public interface HardMedia {

    /**
     * @return {@code true} if the entitlement is on a card otherwise, {@code false}
     */
    boolean isMagicCard();

    /**
     * @return {@code true} if the entitlement is on a band otherwise, {@code false}
     */
    boolean isMagicBand();
}
