package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;

/**
 * Builds and fills the "brick", the card that shows one ticket offer.
 */
public interface TicketBrickUiHelper {

    /**
     * Inflates the brick of the offer; the view keeps the offer for populateSelectedTicketHeader.
     */
    View createSelectedProductsView(LayoutInflater inflater, ViewGroup parent, SelectedTicketProducts selectedTicketProducts);

    /**
     * Fills a brick made by createSelectedProductsView with the texts and prices of its offer.
     */
    void populateSelectedTicketHeader(TicketSalesConfigManager ticketSalesConfigManager, View ticketView,
                                      boolean flag, String contentDescriptionExtension);
}
