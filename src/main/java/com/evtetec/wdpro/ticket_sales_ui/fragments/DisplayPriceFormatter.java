/*
 * Turns a Price's display string into a SpannableString whose decimal part is shrunk and raised,
 * but only for USD and CNY prices. The two public methods build the string, with or without
 * trailing text, and pass it to one private formatter. That formatter applies a RaisedSpan and a
 * half-size RelativeSizeSpan from the first dot to the end of the string. Prices in other
 * currencies come back as plain spannables with no styling.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;

import com.evtetec.wdpro.ticket_sales_lib.business.Price;

/**
 * Money formatter that takes the display string of a price and formats it into a more appealing format for the user.
 */
public final class DisplayPriceFormatter {

    /**
     * Throwing here, not just hiding the constructor, also stops instantiation through reflection.
     */
    private DisplayPriceFormatter() {
        throw new UnsupportedOperationException("Not instantiable class.");
    }

    /**
     * Divisor applied to the paint ascent; a larger value gives a smaller upward shift.
     */
    private static final double BASELINE_FACTOR = 2.7;
    private static final float PROPORTION = .5f;

    /**
     * In case we need to append text to the display price of the Price object
     */
    public static SpannableString formatDisplayPriceAndExtraText(final Price price, final String text) {
        // The extra text is appended after the price, so it falls inside the styled range and is
        // also shrunk and raised.
        String unformattedDisplayString = price.getDisplayPrice() + text;
        return formatDisplayPrice(price, unformattedDisplayString);
    }

    public static SpannableString formatDisplayPrice(final Price price) {
        String unformattedDisplayString = price.getDisplayPrice();
        return formatDisplayPrice(price, unformattedDisplayString);
    }

    private static SpannableString formatDisplayPrice(Price price, String unformattedDisplayString) {
        SpannableString priceSpannable = null;
        // Only these two currency codes get styling; any other code goes straight to the plain
        // fallback below.
        if (price.currency.currencyCode.equals("USD") || price.currency.currencyCode.equals("CNY")) {

            priceSpannable = new SpannableString(unformattedDisplayString);

            // For "12.50" the index is 2, so both spans cover ".50".
            int decimalStartingIndex = unformattedDisplayString.indexOf(".");

            priceSpannable.setSpan(new RaisedSpan(), decimalStartingIndex, unformattedDisplayString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            priceSpannable.setSpan(new RelativeSizeSpan(PROPORTION), decimalStartingIndex, unformattedDisplayString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Reached only for currencies other than USD and CNY.
        if (priceSpannable == null) {
            priceSpannable = new SpannableString(unformattedDisplayString);
        }

        return priceSpannable;
    }

    /**
     * Span that raises the baseline of its text by a fraction of the text's ascent.
     */
    public final static class RaisedSpan extends MetricAffectingSpan {
        private final double baselineShiftFactor;

        public RaisedSpan() {
            this.baselineShiftFactor = BASELINE_FACTOR;
        }

        @Override
        public final void updateDrawState(TextPaint textPaint) {
            // Ascent is negative, so the shift moves text upward; an ascent of -30 gives -30 / 2.7
            // ≈ -11.1, truncated to -11.
            textPaint.baselineShift += (int) (textPaint.ascent() / baselineShiftFactor);
        }

        @Override
        public final void updateMeasureState(TextPaint textPaint) {
            // Applies the same shift as drawing so that measured and drawn positions agree.
            textPaint.baselineShift += (int) (textPaint.ascent() / baselineShiftFactor);
        }
    }
}
