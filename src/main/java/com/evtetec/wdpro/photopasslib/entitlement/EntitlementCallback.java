/*
 * Single-method callback interface that is handed an EntitlementList result.
 */
package com.evtetec.wdpro.photopasslib.entitlement;

public interface EntitlementCallback {

    void onEntitlementResult(EntitlementList loadedEntitlements);

}
