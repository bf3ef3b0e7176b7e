/*
 * Builds the styled price text used across the sales screens. Both public format methods end in
 * one private method: for USD and CNY prices it raises everything from the first '.' to the end of
 * the text and shrinks it to half size, and for other currencies it returns the text unstyled.
 * RaisedSpan does the raising by shifting the baseline in proportion to the font ascent.
 * formatAccessibilityPrice builds a spoken form for USD prices from string resources and returns
 * the display price for other currencies.
 */
package com.evtetec.wdpro.base_sales_ui_lib.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats a display price to provide uniform appearance of price anywhere in the app.
 */
public final class DisplayPriceFormatter {

    /**
     * Scale given to RelativeSizeSpan for the styled tail, so it renders at half the size of the
     * surrounding text.
     */
    private static final float PROPORTION = 0.5f;
    private static final double BASELINE_FACTOR = 2.7;

    /**
     * Appends the additional text to the display price and formats the result, raising and
     * shrinking the part from the decimal point on for USD and CNY prices.
     *
     * @param price          price
     * @param additionalText text appended after the display price
     */
    public static SpannableString formatDisplayPriceAndExtraText(Price price, String additionalText) {
        // The extra text is appended before styling, so it falls inside the styled range as well:
        // "12.50" plus " each" styles ".50 each" from the '.' onward.
        String unformattedDisplayString = price.getDisplayPrice() + additionalText;
        return formatDisplayPrice(price, unformattedDisplayString);
    }

    public static SpannableString formatDisplayPrice(Price price) {
        String unformattedDisplayString = price.getDisplayPrice();
        return formatDisplayPrice(price, unformattedDisplayString);
    }

    private static SpannableString formatDisplayPrice(Price price, String unformattedDisplayString) {
        SpannableString priceSpannable = null;
        if (price.currency.currencyCode.equals("USD") || price.currency.currencyCode.equals("CNY")) {
            priceSpannable = new SpannableString(unformattedDisplayString);
            int decimalStartingIndex = unformattedDisplayString.indexOf(".");
            priceSpannable.setSpan(new RaisedSpan(),
                    decimalStartingIndex, unformattedDisplayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpannable.setSpan(new RelativeSizeSpan(PROPORTION),
                    decimalStartingIndex, unformattedDisplayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (priceSpannable == null) {
            priceSpannable = new SpannableString(unformattedDisplayString);
        }
        return priceSpannable;
    }

    public static String formatAccessibilityPrice(Price price, Context context) {
        if (price.currency.currencyCode.equals("USD")) {
            NumberFormat numberFormatter = NumberFormat.getNumberInstance(Locale.US);
            numberFormatter.setMinimumFractionDigits(price.currency.currency != null
                    ? price.currency.currency.getDefaultFractionDigits() : -1);
            // The US locale fixes ',' for grouping and '.' for decimals, so 1234.5 with two
            // fraction digits formats as "1,234.50" and splits into "1,234" and "50".
            String[] values = numberFormatter.format(price.value).split("\\.");
            int cents = Integer.parseInt(values[1].trim());
            String centsString = "";
            // When the cents are zero the cents text stays empty, so only the whole amount fills
            // the string resource.
            if (!(cents == 0)) {
                centsString = values[1] + context.getResources().getQuantityString(R.plurals.cents, cents);
            }
            return context.getString(R.string.ticket_sales_cd_usd_name, values[0], centsString);
        } else {
            return price.getDisplayPrice();
        }
    }

    public static final class RaisedSpan extends MetricAffectingSpan {

        private final double baselineShiftFactor;

        public RaisedSpan() {
            this.baselineShiftFactor = BASELINE_FACTOR;
        }

        @Override
        public final void updateDrawState(TextPaint textPaint) {
            // ascent() is negative because it lies above the baseline, so adding ascent / 2.7
            // lowers baselineShift and moves the text up; an ascent of -27 gives a shift of -10.
            final float ascent = textPaint.ascent();
            textPaint.baselineShift += (int) (ascent / baselineShiftFactor);
        }

        @Override
        public final void updateMeasureState(TextPaint textPaint) {
            // The same shift is applied while measuring, so the line's measured height matches
            // what updateDrawState draws.
            final float ascent = textPaint.ascent();
            textPaint.baselineShift += (int) (ascent / baselineShiftFactor);
        }
    }
}
