package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * A payment request to the payment platform: its metadata and its details.
 */
public final class PaymentRequestType {

    public RequestMetadataType metadata = null;
    public PaymentRequestDetailsType requestDetails = null;

    public void setMetadata(final RequestMetadataType metadata) {
        this.metadata = metadata;
    }

    public void setRequestDetails(final PaymentRequestDetailsType requestDetails) {
        this.requestDetails = requestDetails;
    }
}
