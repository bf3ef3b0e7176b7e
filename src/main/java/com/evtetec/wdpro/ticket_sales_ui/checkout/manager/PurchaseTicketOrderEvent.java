/*
 * Response event for purchasing a ticket order. It carries the form id and the returned status,
 * and success means that status is SUCCESS.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.manager;

import com.evtetec.wdpro.ticket_sales_lib.business.checkout.DataStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_ui.manager.ResponseEvent;

public final class PurchaseTicketOrderEvent extends ResponseEvent<DataStatus> {
    public long ticketOrderFormId;

    PurchaseTicketOrderEvent(TicketOrderForm ticketOrderForm, DataStatus dataStatus) {
        // The id is a primitive long, so a missing form is marked with -1 instead of null.
        this.ticketOrderFormId = ticketOrderForm == null ? -1 : ticketOrderForm.getFormId();
        super.setResult(dataStatus);
    }

    @Override // com.evtetec.wdpro.ticket_sales_ui.manager.ResponseEvent
    public final boolean isSuccess() {
        // Compares by reference, so any status other than SUCCESS, including null, counts as
        // failure.
        return this.payload == DataStatus.SUCCESS;
    }
}
