/*
 * Supplies fixed analytics state and action names for the ticket purchase flow. It also extends
 * the order summary tracking context that AnalyticsManager builds with the party makeup and the
 * number of days. The summary method accepts only calls that pass no entitlement upgrades and
 * rejects any non-null list before it delegates to the base class.
 */
package com.evtetec.wdpro.base_sales_ui_lib.utils;

import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.maxpass.model.TicketUpgradeEntitlement;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

/**
 * Analytics Manager used for ticket sales without entitlements.
 */
public final class EntitlementSaleAnalyticsManager extends AnalyticsManager {

    @Override
    public String getOrderSummaryState() {
        return "commerce/tktsales/confirmandpurchase";
    }

    @Override
    public String getPurchaseAction() {
        return "ticketsales.purchase";
    }

    @Override
    public String getConfirmationState() {
        return "commerce/tktsales/confirmation";
    }

    @Override
    public String getConfirmationNextAction() {
        return "TktsAndPass";
    }

    @Override
    public Map<String, Object> populateOrderSummaryTrackStateContext(SelectedTicketProducts selectedTicketProducts,
                                                                    List<TicketUpgradeEntitlement> entitlementTicketUpgrades,
                                                                    TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper, String orderId) {
        // Both checks throw IllegalArgumentException: the products are required, and any
        // entitlement list is rejected, even an empty one.
        Preconditions.checkArgument(selectedTicketProducts != null, "Selected ticket products cannot be null.");
        Preconditions.checkArgument(entitlementTicketUpgrades == null, "There should be no entitlements passed to this analytics manager. incorrect analytics manager implementation is invoked.");
        Map<String, Object> trackStateContext = super.populateOrderSummaryTrackStateContext(selectedTicketProducts, entitlementTicketUpgrades, ticketSalesAnalyticsHelper, orderId);

        String partyMakeup;
        // Each count is followed by its letter: 2 adults and 1 child give "2A:1C", and for
        // SHDR_MOBILE with 1 senior the result is "2A:1C:1S".
        if (selectedTicketProducts.webStoreId == WebStoreId.SHDR_MOBILE) { // SHDR parties also count senior tickets
            partyMakeup = String.format("%1$sA:%2$sC:%3$sS", selectedTicketProducts.getNumberOfAdultTickets()
                    , selectedTicketProducts.getNumberOfChildTickets(), selectedTicketProducts.getNumberOfSeniorTickets());
        } else {
            partyMakeup = String.format("%1$sA:%2$sC", selectedTicketProducts.getNumberOfAdultTickets(), selectedTicketProducts.getNumberOfChildTickets());
        }
        // These keys are added to the map returned by the base method and replace any values it
        // already holds under the same keys.
        trackStateContext.put("party.makeup", partyMakeup);
        trackStateContext.put("ticket.days", selectedTicketProducts.numberOfSelectedDays);


        return trackStateContext;
    }

}
