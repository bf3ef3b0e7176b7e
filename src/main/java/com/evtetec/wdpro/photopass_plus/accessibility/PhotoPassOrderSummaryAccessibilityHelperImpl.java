/*
 * Supplies localized accessibility descriptions for the order summary's terms checkbox and its
 * credit card edit control, formatting card details into string resources.
 */
package com.evtetec.wdpro.photopass_plus.accessibility;

import android.content.Context;

import com.evtetec.wdpro.base_sales_ui_lib.interfaces.OrderSummaryAccessibilityHelper;
import com.evtetec.wdpro.photopass_plus.R;

public final class PhotoPassOrderSummaryAccessibilityHelperImpl implements OrderSummaryAccessibilityHelper {

    @Override
    public String getTermsConditionsCheckBoxContentDescription(Context context) {
        // With no context, this returns null instead of resolving the resource.
        return context != null ? context.getString(R.string.pp_order_summary_accept_checkbox_accessibility)
                : null;
    }

    @Override
    public String getEditCreditCardContentDescription(Context context, String cardType, String lastNumbers, String
            expirationMonth, String expirationYear) {
        // The arguments fill the resource's placeholders in order: card type, last digits,
        // expiration month, expiration year.
        return context.getString(R.string.pp_order_summary_edit_credit_card_accessibility,
                cardType, lastNumbers, expirationMonth, expirationYear);
    }
}
