package com.evtetec.wdpro.ticket_sales_managers.di;

// SKELETON
public interface TicketSalesManagersComponent {
}
