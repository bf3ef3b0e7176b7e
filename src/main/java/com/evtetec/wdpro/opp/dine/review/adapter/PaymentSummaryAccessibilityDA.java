/*
 * Sets spoken descriptions on the three rows of a payment summary after PaymentSummaryDA has bound
 * them: subtotal with item count, tax, and total due. Each row gets a fresh
 * ContentDescriptionBuilder, which AccessibilityUtil.appendPriceDescription extends; the builder
 * it returns replaces the local one.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.PaymentSummaryRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.AccessibilityUtil;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * DelegateAdapter used for showing accessibility messages
 */
public final class PaymentSummaryAccessibilityDA implements AccessibilityDelegateAdapter {
    /**
     * Expects a PaymentSummaryViewHolder and a PaymentSummaryRecyclerModel; anything else fails on
     * the casts.
     */
    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        PaymentSummaryDA.PaymentSummaryViewHolder paymentSummaryViewHolder = (PaymentSummaryDA.PaymentSummaryViewHolder) holder;
        PaymentSummaryRecyclerModel paymentSummarymodel = (PaymentSummaryRecyclerModel) item;

        Context context = paymentSummaryViewHolder.itemView.getContext();
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        int totalNoOfItems = paymentSummarymodel.totalNoOfItems;
        // The count chooses the plural form and is also its format argument, so 1 item and 3 items
        // can be read with different wording.
        String totalNoOfItemsString = context.getResources().getQuantityString(R.plurals.opp_dine_cart_item_count_text,
                totalNoOfItems, totalNoOfItems);
        contentDescriptionBuilder.append(totalNoOfItemsString).
                appendWithSeparator(R.string.opp_dine_accessibility_subtotal);

        // Reassigned because appendPriceDescription returns the builder to keep using; the same
        // false flag is passed for all three amounts.
        contentDescriptionBuilder = AccessibilityUtil.appendPriceDescription(context, contentDescriptionBuilder,
                paymentSummarymodel.getSubTotalAmount(), false);

        paymentSummaryViewHolder.subtotalDueContainer.setContentDescription(contentDescriptionBuilder.toString());

        contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.append(R.string.opp_review_payment_summary_tax_text);

        contentDescriptionBuilder = AccessibilityUtil.appendPriceDescription(context, contentDescriptionBuilder,
                paymentSummarymodel.taxAmount, false);

        paymentSummaryViewHolder.taxContainer.setContentDescription(contentDescriptionBuilder.toString());

        contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.append(R.string.opp_review_payment_summary_due_amt_text);

        contentDescriptionBuilder = AccessibilityUtil.appendPriceDescription(context, contentDescriptionBuilder,
                paymentSummarymodel.totalAmountDue, false);

        // Only the total-due row ends with the header suffix string.
        contentDescriptionBuilder.appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);

        paymentSummaryViewHolder.totalDueContainer.setContentDescription(contentDescriptionBuilder.toString());

    }
}
