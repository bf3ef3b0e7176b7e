package com.evtetec.wdpro.base_sales_ui_lib.ui.providers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;

/**
 * Creates and fills the part of a ticket brick that lists the tickets of the party with their
 * prices.
 */
public interface PricePerTicketViewCreator {

    /**
     * Inflates the view into the container and returns the view populateView takes.
     */
    View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * Fills a view made by createView and appends its spoken text to contentDescription.
     */
    void populateView(View ticketContainer, TicketSalesConfigManager manager, StringBuilder contentDescription,
                      SelectedTicketProducts selectedTicketProducts);
}
