/*
 * Carries the result of an entitlement info lookup, made either through its builder for a normal
 * result or through the no-argument constructor for a will-call order. isSuccess treats both an
 * attached error and a will-call order as failure.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.data;

import com.evtetec.wdpro.ticketsandpasses.service.FailureReason;

public final class EntitlementInfoDataEvent extends ResponseEvent<Void> {

    public FailureReason failedReason;
    public LinkingEntitlement entitlement;
    public boolean isWillCallOrder;
    private Throwable errorInfo;

    public static final class EntitlementInfoDataEventBuilder {

        public FailureReason failedReason;
        public LinkingEntitlement entitlement;
        public Throwable errorInfo;


        public EntitlementInfoDataEvent build() {
            return new EntitlementInfoDataEvent(this);
        }
    }

    public EntitlementInfoDataEvent(EntitlementInfoDataEventBuilder builder) {
        this.entitlement = builder.entitlement;
        this.failedReason = builder.failedReason;
        this.errorInfo = builder.errorInfo;
    }
    public EntitlementInfoDataEvent() {
        isWillCallOrder = true;
    }

    @Override
    public boolean isSuccess() {
        // Built with a null errorInfo this gives true, while the no-argument constructor gives
        // false because it sets isWillCallOrder to true.
        return errorInfo == null && !isWillCallOrder;
    }

}
