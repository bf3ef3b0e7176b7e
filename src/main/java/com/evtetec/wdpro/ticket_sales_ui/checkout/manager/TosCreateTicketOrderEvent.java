/*
 * Pairs an optional ticket order form id with a DataStatus result. The id stays null when no form
 * is given, and isSuccess is true only when the inherited payload is exactly DataStatus.SUCCESS.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.manager;

import com.evtetec.wdpro.ticket_sales_lib.business.checkout.DataStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_ui.manager.ResponseEvent;

public final class TosCreateTicketOrderEvent extends ResponseEvent<DataStatus> {

  public Long ticketOrderFormId = null;

  TosCreateTicketOrderEvent(TicketOrderForm ticketOrderForm, DataStatus dataStatus) {
    if (ticketOrderForm != null) {
      this.ticketOrderFormId = ticketOrderForm.getFormId();
    }
    super.setResult(dataStatus);
  }

  @Override
  public boolean isSuccess() {
    return super.payload == DataStatus.SUCCESS;
  }

}
