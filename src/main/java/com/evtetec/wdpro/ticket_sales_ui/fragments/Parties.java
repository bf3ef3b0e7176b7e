package com.evtetec.wdpro.ticket_sales_ui.fragments;

import com.evtetec.wdpro.ticket_sales_lib.business.product.AgeGroup;

/**
 * The party the guest picks tickets for: how many tickets of each age group.
 */
public interface Parties {

    int getNumberOfTickets(AgeGroup ageGroup);

    int getTotalNumberOfTickets();
}
