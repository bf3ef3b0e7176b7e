package com.evtetec.wdpro.opp.dine.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Locale;

/**
 * The review screen shows cart lines and totals as dollar amounts with a comma between thousands.
 */
public class OppDineUtilsTest {

    private Locale defaultLocale;

    @Before
    public void setUp() {
        defaultLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void pricesOfThousandsOfDollarsGroupThreeDigits() {
        assertEquals("$1,234.56", OppDineUtils.getPriceInDecimalFormat(123456));
    }
}
