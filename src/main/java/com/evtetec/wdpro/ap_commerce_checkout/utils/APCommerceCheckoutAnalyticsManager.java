/*
 * Supplies the fixed analytics state paths and action names that the inherited AnalyticsManager
 * reports for the order summary, purchase and confirmation steps of this checkout.
 */
package com.evtetec.wdpro.ap_commerce_checkout.utils;

import com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager;

public final class APCommerceCheckoutAnalyticsManager extends AnalyticsManager{

    @Override
    public final String getOrderSummaryState() {
        return "tools/ticketsandpasses/aprenew/confirmandpurchase";
    }

    @Override
    public final String getPurchaseAction() {
        return "Purchase";
    }

    @Override
    public final String getConfirmationState() {
        return "tools/ticketsandpasses/aprenew/confirmation";
    }

    @Override
    public final String getConfirmationNextAction() {
        return "TktsAndPass";
    }
}
