package com.evtetec.wdpro.general_ticket_sales_ui;

// SKELETON
public final class GeneralTicketSalesLauncher {
}
