/*
 * Carries the outcome of creating a ticket order as a DataStatus payload, tagged with the order
 * form's id when a form was given.
 */
package com.evtetec.wdpro.ticket_sales_managers;

import com.evtetec.wdpro.ticket_sales_base_lib.ResponseEvent;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.DataStatus;

public final class CreateTicketOrderEvent extends ResponseEvent<DataStatus> {
    /**
     * Stays null when the event is built without a form.
     */
    public Long ticketOrderFormId = null;

    CreateTicketOrderEvent(TicketOrderForm ticketOrderForm, DataStatus dataStatus) {
        if (ticketOrderForm != null) {
            this.ticketOrderFormId = ticketOrderForm.getFormId();
        }
        super.setResult(dataStatus);
    }

    @Override
    public boolean isSuccess() {
        // Only SUCCESS counts as success, so any other status, or a null payload, reports failure.
        return this.payload == DataStatus.SUCCESS;
    }
}
