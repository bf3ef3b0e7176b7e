package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;

/**
 * The party the guest picks tickets for: how many tickets of each age group.
 */
public interface Parties {

    int getNumberOfTickets(AgeGroup ageGroup);

    int getTotalNumberOfTickets();
}
