package com.evtetec.wdpro.opp.dine.common;

/**
 * Environment of the ordering platform.
 */
public interface MobileOrderEnvironment {

    /**
     * @return the name of the CyneTor environment that the ordering SDK is initialized with.
     */
    String getMobileOrderCyneTorEnvName();
}
