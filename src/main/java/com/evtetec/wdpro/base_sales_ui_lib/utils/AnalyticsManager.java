package com.evtetec.wdpro.base_sales_ui_lib.utils;

import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.maxpass.model.TicketUpgradeEntitlement;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

/**
 * Base class that needs to be extended by all analytics managers to provide screen tag names.
 */
public abstract class AnalyticsManager {

    /**
     * Subclasses supply the screen and action tag names reported for each step.
     */
    public abstract String getOrderSummaryState();

    public abstract String getPurchaseAction();

    public abstract String getConfirmationState();

    public abstract String getConfirmationNextAction();

    /**
     * This method prepares all the context mapping so that <code>TrackState</code> call is happy.
     * @param selectedTicketProducts the selected tickets to report
     * @param ticketUpgradeEntitlements the upgrade entitlements of the order
     * @param ticketSalesAnalyticsHelper helper providing the default context; must not be null
     * @param orderId the order id reported in the events
     * @return the populated context map
     */
    public Map<String, Object> populateOrderSummaryTrackStateContext(SelectedTicketProducts selectedTicketProducts,
                                                                     List<TicketUpgradeEntitlement> ticketUpgradeEntitlements,
                                                                     TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper,
                                                                     String orderId) {
        // Only the helper is checked. A null selectedTicketProducts throws NullPointerException at
        // the first count read below.
        Preconditions.checkArgument(ticketSalesAnalyticsHelper != null, "Analytics helper cannot be null.");

        int adult = selectedTicketProducts.getNumberOfAdultTickets();
        int child = selectedTicketProducts.getNumberOfChildTickets();
        int senior = selectedTicketProducts.getNumberOfSeniorTickets();
        int allage = selectedTicketProducts.getNumberOfAllAgesTickets();

        Map<String, Object> contextMap = ticketSalesAnalyticsHelper.getDefaultContext();
        contextMap.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString
                (selectedTicketProducts));

        contextMap.put("store", "Consumer");
        contextMap.put("link.category", selectedTicketProducts.productCategoryType
                .analyticsLinkCategory);

        // Sum of all four age counts. For example, 2 adults, 1 child, 0 seniors and 1 all-ages
        // ticket give 4.
        contextMap.put("party.size", adult + child + senior + allage);

        // %1$s repeats orderId in both events: "123" gives "event34:123,scView:123", and a null id
        // gives "null" in both.
        contextMap.put("&&events", String.format("event34:%1$s,scView:%1$s", orderId));

        return contextMap;
    }

}
