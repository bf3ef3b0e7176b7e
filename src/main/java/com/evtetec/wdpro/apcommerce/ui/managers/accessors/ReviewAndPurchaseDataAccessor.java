/*
 * Feeds the review and purchase step: a payment plan flag, selected ticket products for a given
 * validation date, ticket items, a session id and an analytics product string.
 */
package com.evtetec.wdpro.apcommerce.ui.managers.accessors;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;

import java.util.ArrayList;
import java.util.Calendar;

public interface ReviewAndPurchaseDataAccessor {

    boolean getPaymentPlan();

    SelectedTicketProducts getSelectedTicketProducts(Calendar evasLastSaveValidationDate);

    ArrayList<TicketItem> getTicketItems();

    void setSessionId(String sessionId);

    String buildAnalyticsProductString();
}
