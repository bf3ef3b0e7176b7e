package com.evtetec.wdpro.general_ticket_sales_ui.ui.providers;

// SKELETON
public final class FPUpgradePricePerTicketCreator {
}
