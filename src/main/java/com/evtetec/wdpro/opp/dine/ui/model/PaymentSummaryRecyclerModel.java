/*
 * Mutable totals row for a list of items, holding the item count, the tax and the total due. The
 * subtotal is derived rather than stored.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class PaymentSummaryRecyclerModel implements RecyclerViewType {

    public int totalNoOfItems;
    public int taxAmount;
    public int totalAmountDue;

    public PaymentSummaryRecyclerModel(final int totalNoOfItems, final int taxAmount, final int totalAmountDue) {
        this.totalNoOfItems = totalNoOfItems;
        this.taxAmount = taxAmount;
        this.totalAmountDue = totalAmountDue;
    }

    @Override
    public int getViewType() {
        return 2003;
    }

    /**
     * Subtotal is total minus tax: a total of 1099 and tax of 99 give 1000. If tax exceeds the
     * total, the result is negative.
     */
    public int getSubTotalAmount() {
        return totalAmountDue - taxAmount;
    }
}
