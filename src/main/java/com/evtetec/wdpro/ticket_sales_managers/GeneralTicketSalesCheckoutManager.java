package com.evtetec.wdpro.ticket_sales_managers;

// SKELETON
public interface GeneralTicketSalesCheckoutManager {
}
