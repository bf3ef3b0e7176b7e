/*
 * Response event for ticket product service data, tagged with a caller-supplied id. The
 * constructor leaves the mutable remoteConfig field null.
 */
package com.evtetec.wdpro.ticket_sales_base_lib;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;

public final class TicketSalesFragmentDataEvent extends ResponseEvent<TicketProductServiceResponse> {

    public RemoteConfig remoteConfig;

    public final long id;

    public TicketSalesFragmentDataEvent(long id) {
        this.id = id;
    }

}
