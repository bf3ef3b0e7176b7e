package com.evtetec.wdpro.android.mdx.utils;

import com.evtetec.wdpro.dine.ui.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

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
         * The display name, such as "Visa".
         */
        public String getName() {
            return name;
        }

        /**
         * The drawable of the card's logo.
         */
        public int getIconResId() {
            return iconResId;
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
     * The type whose number pattern the digits of the card number match, or null when none does
     * (or for a null or empty number). Spaces and dashes are ignored.
     */
    public static CreditCardType getTypeByNumber(String ccNumber) {
        if (Strings.isNullOrEmpty(ccNumber)) {
            return null;
        }
        final String digits = ccNumber.replaceAll("\\D", "");
        for (CreditCardType type : CreditCardType.values()) {
            if (digits.matches(type.numRegexPattern)) {
                return type;
            }
        }
        return null;
    }

    /**
     * A card number is valid when it holds digits only (spaces and dashes aside), has the pattern of
     * a known card type and passes the Luhn check digit test.
     */
    public static boolean validateNumber(String ccNumber) {
        if (Strings.isNullOrEmpty(ccNumber) || !ccNumber.matches("[0-9 -]+") || getTypeByNumber(ccNumber) == null) {
            return false;
        }
        final String digits = ccNumber.replaceAll("\\D", "");
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * A card expiring in the given month (1 to 12) and four-digit year is valid until that month
     * ends.
     */
    public static boolean validateExpMonthYear(int month, int year) {
        if (month < 1 || month > 12) {
            return false;
        }
        final Calendar now = Calendar.getInstance();
        final int currentYear = now.get(Calendar.YEAR);
        final int currentMonth = now.get(Calendar.MONTH) + 1;
        return year > currentYear || (year == currentYear && month >= currentMonth);
    }

    /**
     * A two-digit year becomes a year of this century: "9" gives "2009", "15" gives "2015", and
     * "2015" stays as it is. Throws on null or blank input, and NumberFormatException on
     * non-numeric input.
     */
    public static String ensureFourDigitYear(String inputYear) {
        return com.evtetec.wdpro.service.util.CreditCardUtils.ensureFourDigitYear(inputYear);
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
