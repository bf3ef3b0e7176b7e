package com.evtetec.wdpro.eservices_ui.folio.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * This class acts as a utility for String Manipulation.
 */
public final class StringUtils {

    private static final String CURRENCY_SYMBOL = "$";

    /**
     * Formats the currency according to the number and resortBill.
     * ie -$1,334.56
     *
     * @param resortBill to be formatted in currency.
     * @return formatted resortBill in currency.
     */
    public static String currencyFormat(double resortBill) {
        // Negative amounts are formatted as their absolute value with a leading minus before the
        // symbol, e.g. -1334.567 gives "-$1,334.56".
        if (resortBill < 0) {
            double positiveNumber = resortBill * -1;
            double truncatedNumber = BigDecimal.valueOf(positiveNumber).setScale(2, RoundingMode.FLOOR).doubleValue();
            return String.format(Locale.US, "-" + CURRENCY_SYMBOL + "%,.2f", truncatedNumber);
        }
        // Truncates rather than rounds to cents, e.g. 1334.567 gives 133456 cents and "$1,334.56".
        double truncatedNumber = BigDecimal.valueOf(resortBill).setScale(2, RoundingMode.FLOOR).doubleValue();
        return String.format(Locale.US, CURRENCY_SYMBOL + "%,.2f", truncatedNumber);
    }
}
