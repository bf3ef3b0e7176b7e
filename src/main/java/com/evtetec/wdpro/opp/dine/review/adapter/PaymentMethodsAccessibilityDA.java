/*
 * Sets spoken descriptions on a payment-methods row after PaymentMethodsDA has bound it, using the
 * same PaymentMethodRecyclerModel and view holder. Each labelled view gets its own fresh
 * ContentDescriptionBuilder, and the card line is built from the text the visual adapter already
 * put on screen.
 */
package com.evtetec.wdpro.opp.dine.review.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.PaymentMethodRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.PaymentMethodUtils;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * Show accessibility messages for list elements
 */
public final class PaymentMethodsAccessibilityDA implements AccessibilityDelegateAdapter {
    /**
     * Expects a PaymentMethodsViewHolder and a PaymentMethodRecyclerModel; any other pairing fails
     * with a ClassCastException on the casts.
     */
    @Override
    public void onBindViewHolderAccessibility(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        PaymentMethodsDA.PaymentMethodsViewHolder methodsViewHolder = (PaymentMethodsDA.PaymentMethodsViewHolder) holder;
        PaymentMethodRecyclerModel paymentMethodModel = (PaymentMethodRecyclerModel) item;
        Context context = methodsViewHolder.itemView.getContext();

        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.append(R.string.opp_review_payment_detail_view_title_text)
                .appendWithSeparator(R.string.opp_dine_accessibility_header_suffix);
        methodsViewHolder.header.setContentDescription(contentDescriptionBuilder.builder);

        // The card-type line and the use-different-card button are described only when card info
        // is present; otherwise those two views are left as they are.
        if (paymentMethodModel.isPaymentCardInfoAvailable) {

            contentDescriptionBuilder = new ContentDescriptionBuilder(context);
            String creditCardTypeName = null;
            CreditCardUtils.CreditCardType creditCardType = PaymentMethodUtils.getPaymentCardType(paymentMethodModel.cardType,
                    paymentMethodModel.cardBrandName);
            // When no card type is resolved, nothing is appended here, so only the displayed card
            // text is spoken.
            if (creditCardType != null) {
                creditCardTypeName = creditCardType.name;
                // This one enum value is read out with a fixed label in place of its name.
                if (creditCardType.equals(CreditCardUtils.CreditCardType.VISA_DISNEY)) {
                    creditCardTypeName = "Disney Visa";
                }

                contentDescriptionBuilder.append(creditCardTypeName);
            }

            // Reads back what PaymentMethodsDA wrote into txtCreditCard, so this must run after
            // that bind for the description to match the screen.
            String paymentNumberText = methodsViewHolder.txtCreditCard.getText().toString();
            contentDescriptionBuilder.appendWithSeparator(paymentNumberText);
            methodsViewHolder.paymentTypeContainer.setContentDescription(contentDescriptionBuilder.builder);

            contentDescriptionBuilder = new ContentDescriptionBuilder(context);
            contentDescriptionBuilder.append(R.string.profile_use_different_card)
                    .appendWithSeparator(R.string.opp_dine_accessibility_button_suffix);
            methodsViewHolder.editCardView.setContentDescription(contentDescriptionBuilder.builder);

        }

        // The scan and add descriptions are set in both card states; the scan button still gets
        // one when PaymentMethodsDA has hidden it.
        contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.append(R.string.opp_dine_booking_form_cc_scan_prompt)
                .appendWithSeparator(R.string.opp_dine_accessibility_button_suffix);
        methodsViewHolder.btnScanCard.setContentDescription(contentDescriptionBuilder.builder);

        contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.append(R.string.opp_dine_booking_form_add_card)
                .appendWithSeparator(R.string.opp_dine_accessibility_button_suffix);
        methodsViewHolder.addCardView.setContentDescription(contentDescriptionBuilder.builder);
    }
}
