/*
 * Immutable carrier of the processor transaction id, vendor id and reason for a cancellation, all
 * fixed at construction. The constructor takes them in that order with no checks, so nulls pass
 * through and two swapped strings still compile.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

public final class CancelPaymentRequestParams {

    public final String processorTransactionId;
    public final String vendorId;
    public final String reason;

    public CancelPaymentRequestParams(final String processorTransactionId,
                                      final String vendorId,
                                      final String reason) {
        this.processorTransactionId = processorTransactionId;
        this.vendorId = vendorId;
        this.reason = reason;
    }

    public final String getProcessorTransactionId() {
        return processorTransactionId;
    }

    public final String getReason() {
        return reason;
    }

    public final String getVendorId() {
        return vendorId;
    }
}
