/*
 * Result of activating an entitlement; the private constructor defaults newlyRedeemed to false.
 */
package com.evtetec.wdpro.photopasslib.service;

public class ActivateEntitlementResponse {

    private final String entitlementId = null;
    public final boolean newlyRedeemed;

    private ActivateEntitlementResponse() {
        this.newlyRedeemed = false;
    }

}
