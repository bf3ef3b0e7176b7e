package com.evtetec.wdpro.ticketsandpasses.data.entitlements.features;

/**
 * Representation of features of an Annual Passes
 */
public interface AnnualPass {

    /**
     * @return The type of annual pass
     */
    String getPassType();

    /**
     * @return {@code true} if annual pass is renewable otherwise, {@code false}
     */
    boolean isRenewable();

    /**
     * Reports the skip-renewal flag, which is separate from isRenewable().
     */
    boolean isSkipRenewal();
}
