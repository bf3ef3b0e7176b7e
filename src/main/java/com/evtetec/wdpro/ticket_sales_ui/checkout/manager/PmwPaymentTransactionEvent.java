/*
 * Response event for a payment transaction on a ticket order. It records the form's id when a form
 * is given and stores the status as the event's result. Success means that status is SUCCESS.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.manager;

import com.evtetec.wdpro.ticket_sales_lib.business.checkout.DataStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_ui.manager.ResponseEvent;

public final class PmwPaymentTransactionEvent extends ResponseEvent<DataStatus> {
    /**
     * Stays null when the constructor receives no form, so listeners must allow for a missing id.
     */
    public Long ticketOrderFormId = null;

    PmwPaymentTransactionEvent(TicketOrderForm ticketOrderForm, DataStatus dataStatus) {
        if (ticketOrderForm != null) {
            this.ticketOrderFormId = ticketOrderForm.getFormId();
        }
        super.setResult(dataStatus);
    }

    @Override // com.evtetec.wdpro.ticket_sales_ui.manager.ResponseEvent
    public final boolean isSuccess() {
        // Compares by reference, so any status other than SUCCESS, including null, counts as
        // failure.
        return this.payload == DataStatus.SUCCESS;
    }
}
