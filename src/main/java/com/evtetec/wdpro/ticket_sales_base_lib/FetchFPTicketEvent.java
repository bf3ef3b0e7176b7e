/*
 * Response event that carries the selected ticket products, the order form and the remote config
 * together. When the products are present, they also become the event's result through setResult.
 */
package com.evtetec.wdpro.ticket_sales_base_lib;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;

public final class FetchFPTicketEvent extends ResponseEvent<SelectedTicketProducts> {

    public final SelectedTicketProducts selectedTicketProducts;
    public final TicketOrderForm ticketOrderForm;
    public final RemoteConfig remoteConfig;

    public FetchFPTicketEvent(SelectedTicketProducts selectedTicketProducts, TicketOrderForm ticketOrderForm, RemoteConfig remoteConfig) {
        this.selectedTicketProducts = selectedTicketProducts;
        this.ticketOrderForm = ticketOrderForm;
        this.remoteConfig = remoteConfig;
        // With null products, setResult is skipped, while the other two fields are still stored.
        if(selectedTicketProducts != null){
            setResult(selectedTicketProducts);
        }
    }
}
