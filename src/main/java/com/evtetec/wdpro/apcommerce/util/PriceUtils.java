package com.evtetec.wdpro.apcommerce.util;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.dlog.DLog;

import java.util.regex.Pattern;

/**
 * Price utils to set the spannables for prices.
 */
public final class PriceUtils {

    /**
     * Translates the pattern defined for price found in {@link R.string#ap_commerce_price_regex} and sets
     * the superscript
     *
     * @param price    the price to format to set as superscript for the digits after the dot
     * @param textView the text view to set the spannable on
     */
    public static void setPriceSpannable(String price, TextView textView) {
        // The price pattern is a string resource, so each locale can define its own price shape.
        String pattern = textView.getContext().getString(R.string.ap_commerce_price_regex);
        SpannableString spannableString = new SpannableString(price);
        if (Pattern.compile(pattern).matcher(price).matches()) {
            // The span runs from the first dot to the end. For "$12.50", digits[0] is "$12"
            // (length 3), so ".50" is drawn half size as superscript.
            String[] digits = price.split("\\.");
            spannableString.setSpan(new RelativeSizeSpan(0.5f), digits[0].length(), price.length(), 0); // set size
            spannableString.setSpan(new SuperscriptSpan(), digits[0].length(), price.length(), 0); // set superscript
        } else {
            // A price that does not match is still shown, just without the smaller superscript
            // cents.
            DLog.e("No valid Price Format on PriceUtils");
        }
        textView.setText(spannableString);
    }
}
