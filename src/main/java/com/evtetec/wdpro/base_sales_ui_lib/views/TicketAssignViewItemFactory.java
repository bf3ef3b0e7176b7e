/*
 * Stores the context, ticket sales config, selected ticket products, analytics helper, item action
 * callbacks and purchase flow type given to its constructor in final public fields, holding them
 * together as one object. It has no methods and checks nothing, so a null argument is stored as
 * given.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.content.Context;

import com.evtetec.wdpro.base_sales_ui_lib.PurchaseFlowType;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;

public final class TicketAssignViewItemFactory {

    public final Context context;
    public final TicketSalesConfigManager ticketSalesConfigManager;
    /**
     * Same callback interface that TicketAssignViewItem declares.
     */
    public final TicketAssignViewItem.TicketAssignViewItemActions ticketAssignViewItemActions;
    public final PurchaseFlowType purchaseFlowType;
    public final SelectedTicketProducts selectedTicket;
    public final TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper;

    public TicketAssignViewItemFactory( final Context context,
          final TicketSalesConfigManager ticketSalesConfigManager, final SelectedTicketProducts selectedTicket, final TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper,
          final TicketAssignViewItem.TicketAssignViewItemActions ticketAssignViewItemActions, final PurchaseFlowType purchaseFlowType) {

        this.context = context;
        this.ticketSalesConfigManager = ticketSalesConfigManager;
        this.selectedTicket = selectedTicket;
        this.ticketSalesAnalyticsHelper = ticketSalesAnalyticsHelper;
        this.ticketAssignViewItemActions = ticketAssignViewItemActions;
        this.purchaseFlowType = purchaseFlowType;
    }
}
