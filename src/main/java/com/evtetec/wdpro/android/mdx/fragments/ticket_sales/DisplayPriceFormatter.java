/*
 * Builds a SpannableString from a price's display text, optionally followed by extra text. For USD
 * prices, everything from the first period to the end is raised and drawn at half size. Other
 * currencies get the text with no spans.
 */
package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;

public class DisplayPriceFormatter {

    public static SpannableString formatDisplayPriceAndExtraText(final Price price, String extraText) {
        // The extra text is appended after the price, so it falls inside the styled range that
        // runs from the period to the end.
        String displayPriceAndExtraText = price.getDisplayPrice() + extraText;
        return formatDisplayPrice(price, displayPriceAndExtraText);
    }

    public static SpannableString formatDisplayPrice(final Price price) {
        String displayPriceAndExtraText = price.getDisplayPrice();
        return formatDisplayPrice(price, displayPriceAndExtraText);
    }

    private static SpannableString formatDisplayPrice(final Price price, String displayPriceAndExtraText) {
        SpannableString spannableFormattedPrice = null;
        if (price.getCurrency().getCurrencyCode().equals("USD")) {
            spannableFormattedPrice = new SpannableString(displayPriceAndExtraText);
            // For "$12.99 each" the period sits at index 3 and the length is 11, so both spans
            // cover indexes 3 to 11, lifting and halving ".99 each".
            int decimalStartingIndex = displayPriceAndExtraText.indexOf(".");

            spannableFormattedPrice.setSpan(
                    new RaisedSpan(2.7),
                    decimalStartingIndex,
                    displayPriceAndExtraText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableFormattedPrice.setSpan(new RelativeSizeSpan(.5f),
                    decimalStartingIndex,
                    displayPriceAndExtraText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Non-USD prices reach here without a string built above, so they are returned as unstyled
        // text.
        if (spannableFormattedPrice == null) {
            spannableFormattedPrice = new SpannableString(displayPriceAndExtraText);
        }

        return spannableFormattedPrice;
    }

    /**
     * A span that facilitates the raising of the string it spans.
     */
    static public class RaisedSpan extends MetricAffectingSpan {

        private final double baselineShiftFactor;

        /**
         * @param baselineShiftFactor The divisor applied to the text ascent to raise the span.  The larger the value the less raise.
         */
        public RaisedSpan(double baselineShiftFactor) {
            this.baselineShiftFactor = baselineShiftFactor;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // ascent() is negative, so adding ascent divided by the factor moves text up; with
            // ascent -27 and factor 2.7 the shift grows by -10 pixels. The same shift is applied
            // in updateMeasureState so measurement and drawing agree.
            textPaint.baselineShift += (int) (textPaint.ascent() / baselineShiftFactor);
        }

        @Override
        public void updateMeasureState(TextPaint textPaint) {
            textPaint.baselineShift += (int) (textPaint.ascent() / baselineShiftFactor);
        }
    }

}
