/*
 * Immutable row model holding an order's date and the card details shown in its payment summary,
 * tagged with a fixed view type for a recycler adapter. Callers fill the public fields of the
 * nested Builder and call build. Build passes those values through the public constructor, which
 * forwards them to the private one.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.service.util.CreditCardUtils;

public final class OrderDetailPaymentSummaryRecyclerModel implements RecyclerViewType {

    public final String orderDate;
    public final String cardLastFourDigit;
    public final String cardType;
    public final CreditCardUtils.BrandName cardBrandName;

    /**
     * The trailing byte is ignored. It only keeps this public signature apart from the private
     * constructor, and build always passes zero.
     */
    public OrderDetailPaymentSummaryRecyclerModel(final String orderDate, final String cardLastFourDigit,
                                                  final String cardType, final CreditCardUtils.BrandName cardBrandName,
                                                  final byte unused) {
        this(orderDate, cardLastFourDigit, cardType, cardBrandName);
    }

    private OrderDetailPaymentSummaryRecyclerModel(final String orderDate, final String cardLastFourDigit,
                                                   final String cardType, final CreditCardUtils.BrandName cardBrandName) {
        this.orderDate = orderDate;
        this.cardLastFourDigit = cardLastFourDigit;
        this.cardType = cardType;
        this.cardBrandName = cardBrandName;
    }

    @Override
    public int getViewType() {
        // Constant view-type id that tells this row apart from its sibling models, such as 2403
        // for OrderDetailRecyclerModel and 2400 for the status row.
        return 2402;
    }

    /**
     * Unset fields stay null, and build copies them as they are into the model.
     */
    public static final class Builder {
        public String orderDate;
        public String cardLastFourDigit;
        public String cardType;
        public CreditCardUtils.BrandName cardBrandName;

        public final OrderDetailPaymentSummaryRecyclerModel build() {
            return new OrderDetailPaymentSummaryRecyclerModel(orderDate, cardLastFourDigit, cardType, cardBrandName, (byte) 0);
        }
    }

}
