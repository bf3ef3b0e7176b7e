/*
 * Builds the payment line of an order confirmation, both as visible text and as an accessibility
 * content description, choosing between a monthly-payment wording and a one-time wording. Callers
 * set the monthly flag through setIsMonthlyPayment before getContentText or
 * getContentDescriptionText runs; both methods read the flag on every call, so changing it only
 * affects text built afterward. The amount, card name and card number all come from inherited
 * getters.
 */
package com.evtetec.wdpro.ap_commerce_checkout.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.evtetec.wdpro.ap_commerce_checkout.R;
import com.evtetec.wdpro.base_sales_ui_lib.utils.DisplayPriceFormatter;
import com.evtetec.wdpro.base_sales_ui_lib.views.BaseCreditCardInformation;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.utils.StringUtils;

import java.util.Locale;

public class APCreditCardInformation extends BaseCreditCardInformation {

    /**
     * False by default, which selects the one-time wording in both text methods.
     */
    private boolean isMonthlyPayment;

    public APCreditCardInformation(Context context) {
        super(context);
    }

    public APCreditCardInformation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APCreditCardInformation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public APCreditCardInformation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setIsMonthlyPayment(boolean isMonthlyPayment) {
        this.isMonthlyPayment = isMonthlyPayment;
    }

    @Override
    public final String getContentDescriptionText(BookingStatus bookingStatus) {
        // Formats the amount for accessibility, which needs the Context, unlike the display
        // formatter used for the visible text.
        String priceString = DisplayPriceFormatter.formatAccessibilityPrice(getAmountPaid(), getContext());
        int cdString = isMonthlyPayment ?
                R.string.ap_commerce_renewals_cd_monthly_order_confirmation_credit_card_text :
                R.string.ticket_sales_cd_price_and_payment_summary;

        // The card number goes through StringUtils.separate with a space before it is put into the
        // string, while getContentText passes it unchanged; both resources get the same three
        // arguments: price, card name, card number.
        return getResources().getString(cdString, priceString, getCCName(), StringUtils.separate(getCCNumber(), " "));
    }

    @Override
    public final CharSequence getContentText(BookingStatus bookingStatus) {
        CharSequence text;
        if (isMonthlyPayment) {
            SpannableString displayPrice = DisplayPriceFormatter.formatDisplayPrice(getAmountPaid());
            // The monthly text reuses the content-description string resource, and toString drops
            // any spans from the formatted price, so the result is plain text.
            String textToDisplay = getContext().getString(
                    R.string.ap_commerce_renewals_cd_monthly_order_confirmation_credit_card_text,
                    displayPrice.toString(), getCCName(), getCCNumber());
            text = textToDisplay;
        } else {
            int textToDisplay = R.string.ticket_sales_order_confirmation_card_information;
            SpannableString displayPrice = DisplayPriceFormatter.formatDisplayPrice(getAmountPaid());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(displayPrice);
            builder.append(" ");
            // Appends the currency's display name in the device's default locale right after the
            // amount; no space follows it, so any separator before the card text has to come from
            // the string resource.
            builder
                    .append(getAmountPaid().currency.getName(Locale.getDefault()));
            builder.append(getContext().getString(textToDisplay, getCCNumber()));
            // The builder keeps the spans of the formatted price, unlike the monthly branch.
            text = builder;
        }
        return text;
    }
}
