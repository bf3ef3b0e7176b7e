package com.evtetec.wdpro.ticket_sales_managers;

import com.evtetec.wdpro.ticket_sales_base_lib.ResponseEvent;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.models.ContractResponse;

/**
 * The monthly payment contract generated for an order form, or the exception that stopped it.
 */
public final class MonthlyContractEvent extends ResponseEvent<ContractResponse> {
    public final Long ticketOrderFormId;

    MonthlyContractEvent(Long ticketOrderFormId) {
        this.ticketOrderFormId = ticketOrderFormId;
    }
}
