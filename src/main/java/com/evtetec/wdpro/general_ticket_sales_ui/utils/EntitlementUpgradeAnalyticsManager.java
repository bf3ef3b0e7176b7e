/*
 * Gives the analytics layer the fixed state and action names of the upgrade purchase flow, and
 * extends the order summary context with the number of entitlements picked for upgrade. The four
 * getters return constant strings. populateOrderSummaryTrackStateContext lets the parent class
 * build the context first and then adds one entry to it.
 */
package com.evtetec.wdpro.general_ticket_sales_ui.utils;

import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.maxpass.model.TicketUpgradeEntitlement;
import com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

/**
 * Analytics manager of the stand-alone upgrade (FastPass / MaxPass) purchase, where the order
 * upgrades entitlements the guest already owns.
 */
public final class EntitlementUpgradeAnalyticsManager extends AnalyticsManager {

    @Override
    public String getOrderSummaryState() {
        return "commerce/maxpass/confirmandpurchase";
    }

    @Override
    public String getPurchaseAction() {
        return "maxpass.purchase";
    }

    @Override
    public String getConfirmationState() {
        return "commerce/maxpass/confirmation";
    }

    @Override
    public String getConfirmationNextAction() {
        return "FastPass";
    }

    /**
     * Needs the upgraded entitlements (never null); adds how many of them were chosen for upgrade.
     */
    @Override
    public Map<String, Object> populateOrderSummaryTrackStateContext(SelectedTicketProducts selectedTicketProducts,
                                                                    List<TicketUpgradeEntitlement> ticketUpgradeEntitlements,
                                                                    TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper,
                                                                    String orderId) {
        // Both checks run before the parent call, so a missing argument fails here with an
        // IllegalArgumentException carrying these messages; the helper and order id are passed on
        // unchecked.
        Preconditions.checkArgument(selectedTicketProducts != null, "Selected ticket products cannot be null.");
        Preconditions.checkArgument(ticketUpgradeEntitlements != null,
                "Upgrade entitlements are needed by this analytics manager.");
        Map<String, Object> context = super.populateOrderSummaryTrackStateContext(selectedTicketProducts,
                ticketUpgradeEntitlements, ticketSalesAnalyticsHelper, orderId);
        // Only entitlements in the CHOSEN_FOR_UPGRADE state count: for four entitlements of which
        // two are chosen the count is 2, an empty list gives 0, and a null entry throws
        // NullPointerException.
        int chosen = 0;
        for (TicketUpgradeEntitlement entitlement : ticketUpgradeEntitlements) {
            if (entitlement.entitlementState == TicketUpgradeEntitlement.EntitlementState.CHOSEN_FOR_UPGRADE) {
                chosen++;
            }
        }
        // This is put after the parent has filled the map, so it replaces any value the parent
        // stored under the same key.
        context.put("upgrade.count", chosen);
        return context;
    }
}
