/*
 * Supplies the two texts that BaseCreditCardInformation.updateCCInfo asks for once a payment is
 * present: the visible payment line and the spoken content description. Both choose a string
 * resource by whether the status is BOOKED, and every other status gets the pending wording. Both
 * read the amount, card name and last digits that the base class stores just before it calls them.
 * The visible text is a Spannable so that only the formatted price is bold.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.utils.DisplayPriceFormatter;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.utils.StringUtils;

import java.util.Locale;

/**
 * This class is used by the booking view to display the credit card info, either booked or
 * pending.
 */
public class CreditCardInformation extends BaseCreditCardInformation {

    public CreditCardInformation(Context context) {
        super(context);
    }

    public CreditCardInformation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreditCardInformation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CreditCardInformation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final String getContentDescriptionText(BookingStatus bookingStatus) {
        // Any status other than BOOKED, null included, selects the pending summary.
        int stringResourceId = bookingStatus == BookingStatus.BOOKED ?
                R.string.ticket_sales_cd_price_and_payment_summary :
                R.string.ticket_sales_cd_price_and_payment_summary_pending;

        String formattedAmt = DisplayPriceFormatter.formatAccessibilityPrice(getAmountPaid(), getContext());
        // The resource gets three arguments in this order: the spoken price, the card name (a
        // single space when no card type was resolved) and the kept digits passed through
        // StringUtils.separate with a space.
        return getResources().getString(stringResourceId, formattedAmt,
                getCCName(), StringUtils.separate(getCCNumber()," "));
    }

    @Override
    public final CharSequence getContentText(BookingStatus bookingStatus) {
        int idString = bookingStatus == BookingStatus.BOOKED ?
                R.string.ticket_sales_order_confirmation_card_information :
                R.string.ticket_sales_order_confirmation_card_information_pended;

        SpannableString priceSpan = DisplayPriceFormatter.formatDisplayPrice(getAmountPaid());

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The price must be appended first, because the bold span below starts at 0 and ends at
        // the price's length; anything placed before it would move the bold onto other text.
        ssb.append(priceSpan);
        ssb.append(" ");
        ssb.append(getAmountPaid().currency.getName(Locale.getDefault()));
        // Nothing is appended between the currency name and this string, so any spacing must come
        // from the resource itself.
        ssb.append(getContext().getString(idString, getCCNumber()));

        // With a 6-character price the bold covers characters 0 to 6. The exclusive flags keep
        // text inserted later at either edge from becoming bold.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }


}
