/*
 * Formats an integer cent amount with two decimals and a dot, e.g. 1999 becomes "19.99".
 */
package com.evtetec.wdpro.opp.dine.services.payment.util;

import java.util.Locale;

public final class PaymentPlatformUtils {

    public static String getPriceString(int cents) {
        return String.format(Locale.US, "%.2f", (double) cents / 100);
    }
}
