package com.evtetec.wdpro.ticketsandpasses.data.entitlements.features;

/**
 * Representation of entitlements that carry a usage policy
 */
public interface Policy {

    /**
     * @return The title of the policy
     */
    String getPolicyTitle();

    /**
     * @return The policy text, which may hold html
     */
    String getPolicyContent();

    /**
     * @return The fine print shown below the policy, which may hold html
     */
    String getFinePrint();
}
