/*
 * Reports the outcome of linking an entitlement: the reason constructor marks failure, the
 * no-argument one marks success with a null reason, and entitlementResponse is set by callers.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.data;

import com.evtetec.wdpro.ticketsandpasses.service.FailureReason;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.EntitlementResponse;

public final class LinkEntitlementDataEvent {

    public boolean success;
    public FailureReason reason;
    public EntitlementResponse entitlementResponse;

    public LinkEntitlementDataEvent(FailureReason reason) {
        this.reason = reason;
        this.success = false;
    }

    public LinkEntitlementDataEvent() {
        this.success = true;
        this.reason = null;
    }
}
