/*
 * Calls the static helpers of CreditCardUtils directly: finding a card's type from its number,
 * validating the number, and checking the expiry against the current date. The expiry cases are
 * built from today's calendar, so they hold whenever the test runs.
 */
package com.evtetec.wdpro.android.mdx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/**
 * The card rules of the payment forms: the card's type comes from its number, a number must be of
 * a known type and pass its check digit, and a card is good until the end of its expiry month.
 */
public class CreditCardUtilsTest {

    @Test
    public void knowsTheTypeOfACardByItsNumber() {
        // Spaces and dashes in the number do not stop the type from being found; an unknown
        // leading digit or an empty string gives null.
        assertEquals(CreditCardUtils.CreditCardType.VISA, CreditCardUtils.getTypeByNumber("4111 1111 1111 1111"));
        assertEquals(CreditCardUtils.CreditCardType.AMERICAN_EXPRESS, CreditCardUtils.getTypeByNumber("378282246310005"));
        assertEquals(CreditCardUtils.CreditCardType.MASTERCARD, CreditCardUtils.getTypeByNumber("5555-5555-5555-4444"));
        assertNull(CreditCardUtils.getTypeByNumber("9111111111111111"));
        assertNull(CreditCardUtils.getTypeByNumber(""));
    }

    @Test
    public void aValidNumberIsOfAKnownTypeAndPassesTheCheckDigit() {
        assertTrue(CreditCardUtils.validateNumber("4111111111111111"));
        assertTrue(CreditCardUtils.validateNumber("3782 822463 10005"));
        // The same Visa number as above with its last digit raised by one, so only the check digit
        // fails.
        assertFalse(CreditCardUtils.validateNumber("4111111111111112"));
        assertFalse(CreditCardUtils.validateNumber("9111111111111111"));
        assertFalse(CreditCardUtils.validateNumber("4111x11111111111"));
        assertFalse(CreditCardUtils.validateNumber(null));
    }

    @Test
    public void aCardIsGoodUntilTheEndOfItsExpiryMonth() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to match the one-based months the helper
        // takes.
        int month = now.get(Calendar.MONTH) + 1;

        assertTrue(CreditCardUtils.validateExpMonthYear(month, year));
        assertTrue(CreditCardUtils.validateExpMonthYear(1, year + 1));
        assertFalse(CreditCardUtils.validateExpMonthYear(12, year - 1));
        assertFalse(CreditCardUtils.validateExpMonthYear(13, year + 1));
        // In January there is no earlier month of the same year to reject, so this case is
        // skipped.
        if (month > 1) {
            assertFalse(CreditCardUtils.validateExpMonthYear(month - 1, year));
        }
        assertEquals("2015", CreditCardUtils.ensureFourDigitYear("15"));
    }
}
