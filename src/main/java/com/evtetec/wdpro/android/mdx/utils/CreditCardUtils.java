package com.evtetec.wdpro.android.mdx.utils;

import com.evtetec.wdpro.dine.ui.R;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CreditCardUtils {

    /**
     * Each pattern matches digits only, with no spaces or dashes; for example the first accepts 13
     * or 16 digits that start with 4.
     */
    private static final String VISA_REGEX_PATTERN = "^4[0-9]{12}(?:[0-9]{3})?$";
    private static final String VISA_NAME = "Visa";
    private static final String MASTERCARD_REGEX_PATTERN = "^5[1-5][0-9]{14}$";
    private static final String MASTERCARD_NAME = "Master Card";
    private static final String DISCOVER_REGEX_PATTERN = "^6(?:011|5[0-9]{2})[0-9]{12}$";
    private static final String DISCOVER_NAME = "Discover";
    private static final String AMEX_NAME = "American Express";
    private static final String AMEX_REGEX_PATTERN = "^3[47][0-9]{13}$";
    private static final String DINERS_CLUB_NAME = "Diners Club";
    private static final String DINERS_CLUB_REGEX_PATTERN = "^3(?:0[0-5]|[68][0-9])[0-9]{11}$";
    private static final String JCB_NAME = "JCB";
    /**
     * Accepts 15 digits starting with 2131 or 1800, or 16 digits starting with 35.
     */
    private static final String JCB_REGEX_PATTERN = "^(?:2131|1800|35\\d{3})\\d{11}$";

    public enum CreditCardType {

        VISA("VI", CreditCardUtils.VISA_NAME, CreditCardUtils.VISA_REGEX_PATTERN, R.drawable.credit_card_visa),
        MASTERCARD("MC", CreditCardUtils.MASTERCARD_NAME, CreditCardUtils.MASTERCARD_REGEX_PATTERN,
        		R.drawable.credit_card_mc),
        DISCOVER("DS", CreditCardUtils.DISCOVER_NAME, CreditCardUtils.DISCOVER_REGEX_PATTERN, R.drawable.credit_card_discover),
        AMERICAN_EXPRESS("AX", CreditCardUtils.AMEX_NAME, CreditCardUtils.AMEX_REGEX_PATTERN, R.drawable.credit_card_amex),
        DINERS_CLUB("DC", CreditCardUtils.DINERS_CLUB_NAME, CreditCardUtils.DINERS_CLUB_REGEX_PATTERN,
        		R.drawable.credit_card_diners),
        JCB("JCB", CreditCardUtils.JCB_NAME, CreditCardUtils.JCB_REGEX_PATTERN, R.drawable.credit_card_jcb);

        public final String shortName;
        private final String name;
        private final String numRegexPattern;
        private final int iconResId;

        private CreditCardType(String shortName, String name, String numRegexPattern, int iconResId) {
            this.shortName = shortName;
            this.name = name;
            this.numRegexPattern = numRegexPattern;
            this.iconResId = iconResId;
        }

        /**
         * Matching ignores case and the first constant in declaration order wins; returns null
         * when nothing matches, including for null input.
         */
        public static CreditCardType getFromShortName(String shortName) {
        	CreditCardType retVal = null;

            for (CreditCardType cc : CreditCardType.values()) {
                if (cc.shortName.equalsIgnoreCase(shortName)) {
                    retVal = cc;
                    break;
                }
            }

            return retVal;
        }
        
        /**
         * Compares against the display name, not shortName; it is also case-insensitive and
         * returns null when nothing matches.
         */
        public static CreditCardType getFromName(String name) {
        	CreditCardType retVal = null;
        	
        	for (CreditCardType cc : CreditCardType.values()) {
        		if (cc.name.equalsIgnoreCase(name)) {
        			retVal = cc;
        			break;
        		}
        	}
        	
        	return retVal;
        }

    }

    /**
     * Throws on null or blank input, and NumberFormatException on non-numeric input.
     */
    public static String ensureTwoDigitYear(String inputYear) {
        Preconditions.checkNotNull(inputYear, "year == null");

        String year = inputYear.trim();
        Preconditions.checkArgument(year.length() > 0, "empty year");
        SimpleDateFormat sdf = new SimpleDateFormat("yy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // Only the year matters; month 0 and day 1 pin January 1st so the current date cannot
        // shift it.
        calendar.set(Integer.parseInt(year), 0, 1);
        // "yy" keeps the last two digits and pads with a zero, e.g. "2027" gives "27" and "5"
        // gives "05".
        return sdf.format(calendar.getTime());
    }
}
