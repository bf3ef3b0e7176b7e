package com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.models;

import java.io.Serializable;

/**
 * The monthly payment contract the booking services generated for an order: its id, the order it
 * belongs to and the document the guest reads and signs.
 */
public final class ContractResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public String contractId;
    public String orderId;
    /**
     * The contract document (HTML).
     */
    public String contractText;
    /**
     * Where the contract document can be viewed, when the service gives one.
     */
    public String contractUrl;
}
