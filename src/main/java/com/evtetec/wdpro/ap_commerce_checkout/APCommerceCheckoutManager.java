package com.evtetec.wdpro.ap_commerce_checkout;

import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManager;

/**
 * Checks out an annual pass renewal order on the booking services: the order is created, its
 * monthly payment contract generated when the guest pays monthly, then paid and confirmed, as for
 * any ticket order.
 */
public interface APCommerceCheckoutManager extends GeneralTicketSalesCheckoutManager {
}
