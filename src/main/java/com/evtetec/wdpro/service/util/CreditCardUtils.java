package com.evtetec.wdpro.service.util;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CreditCardUtils {

	private static final String CENTURY_FIRST_TWO_DIGITS = "20";

	public static final String DISNEY_VISA_NAME = "Disney Visa";
	private static final String VISA_NAME = "Visa";
	private static final String MASTERCARD_NAME = "Master Card";
	private static final String DISCOVER_NAME = "Discover";
	private static final String AMEX_NAME = "American Express";
	private static final String DINERS_CLUB_NAME = "Diners Club";
	private static final String JCB_NAME = "JCB";
	private static final String VISA_REGEX_PATTERN = "^4[0-9]{12}(?:[0-9]{3})?$";
	/**
	 * Disney Visa numbers are 13 or 16 digits starting with one of the two listed prefixes. Every
	 * such number also matches VISA_REGEX_PATTERN.
	 */
	private static final String VISA_DISNEY_REGEX_PATTERN = "^(?:434769|426690)[0-9]{7}(?:[0-9]{3})?$";
	private static final String MASTERCARD_REGEX_PATTERN = "^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}$";
	private static final String DISCOVER_REGEX_PATTERN = "^6(?:011|5[0-9]{2})[0-9]{12}$";
	private static final String AMEX_REGEX_PATTERN = "^3[47][0-9]{13}$";
	private static final String DINERS_CLUB_REGEX_PATTERN = "^3(?:0[0-5]|[68][0-9])[0-9]{11}$";
	private static final String JCB_REGEX_PATTERN = "^(?:2131|1800|35\\d{3})\\d{11}$";

	public enum CreditCardType {

		/**
		 * VISA_DISNEY shares the short name "VI" and the display name with VISA. Because VISA is
		 * declared first, the name and short-name lookups always resolve to VISA. Only
		 * getTypeByNumber yields VISA_DISNEY.
		 */
		VISA("VI", VISA_NAME, VISA_REGEX_PATTERN),
		VISA_DISNEY("VI", VISA_NAME, VISA_DISNEY_REGEX_PATTERN),
		MASTERCARD("MC", MASTERCARD_NAME, MASTERCARD_REGEX_PATTERN),
		DISCOVER("DS", DISCOVER_NAME, DISCOVER_REGEX_PATTERN),
		AMERICAN_EXPRESS("AX", AMEX_NAME, AMEX_REGEX_PATTERN),
		DINERS_CLUB("DC", DINERS_CLUB_NAME, DINERS_CLUB_REGEX_PATTERN),
		JCB("JCB", JCB_NAME, JCB_REGEX_PATTERN),;

		/**
		 * Case-insensitive lookup. Returns the first constant in declaration order, or null when
		 * nothing matches, including for null input.
		 */
		public static CreditCardType getFromShortName(String shortName) {
			CreditCardType retVal = null;
			for (CreditCardType cc : values()) {
				if (cc.shortName.equalsIgnoreCase(shortName)) {
					retVal = cc;
					break;
				}
			}
			return retVal;
		}

		public static CreditCardType getFromName(String shortName) {
			CreditCardType retVal = null;
			for (CreditCardType cc : values()) {
				if (cc.name.equalsIgnoreCase(shortName)) {
					retVal = cc;
					break;
				}
			}
			return retVal;
		}

		public static String getNameByShortName(String shortName) {
			for (CreditCardType type : values()) {
				if (type.shortName.equalsIgnoreCase(shortName)) {
					return type.name;
				}
			}
			return null;
		}

		public final String shortName;
		public final String name;
		final String numRegexPattern;

		CreditCardType(String shortName, String name, String regPattern) {
			this.shortName = shortName;
			this.name = name;
			numRegexPattern = regPattern;
		}
	}

	private static final String MASKED_CARD_ERGEXP = "[x,X]+(\\d+)";
	private static final int CALENDAR_MONTH_ADJUSTMENT_CONSTANT = 1;
	private static final String EXPIRATION_DATE_FORMAT = "MMMM yyyy";

	public enum BrandName {

		GENERIC("GENERIC"), DISNEY("DISNEY");

		public String value;

		BrandName(String val) {
			value = val;
		}

		@Override
		public final String toString() {
			return value;
		}

		/**
		 * Only VISA_DISNEY maps to DISNEY. A null type and every other type map to GENERIC.
		 */
		public static BrandName getBrandNameFromCCType(CreditCardType cardType) {
			BrandName brandName;
			// Checking for Disney Visa. They have special checks
			if (cardType != null && cardType.equals(CreditCardType.VISA_DISNEY)) {
				brandName = DISNEY;
			} else {
				brandName = GENERIC;
			}
			return brandName;

		}
	}

	/**
	 * Returns CreditCardType based on the credit card number.
	 * 
	 * @param ccNumber
	 * @return
	 */
	public static CreditCardType getTypeByNumber(String ccNumber) {

		CreditCardType retVal = null;
		// if null or empty return null
		if (Strings.isNullOrEmpty(ccNumber)) {
			return retVal;
		}

		// Clean up the cc number before we validate(i.e. remove all non-digit
		// characters)
		String ccNum = ccNumber.replaceAll("\\D", "");

		// Check for card number patter match
		for (CreditCardType type : CreditCardType.values()) {
			// VISA is checked before VISA_DISNEY and its pattern covers Disney Visa numbers, so
			// the loop stops at VISA. This inner check promotes those numbers to VISA_DISNEY.
			if (ccNum.matches(type.numRegexPattern)) {

				// Special check for Visa Disney cards
				if (ccNum.matches(VISA_DISNEY_REGEX_PATTERN)) {
					type = CreditCardType.VISA_DISNEY;
				}
				retVal = type;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Convert the year string variable into a four digit representation of the same value. NOTE: does not work on dates
	 * that are year 10,000 or greater.
	 *
	 * @param year string to convert - should NOT be null (checked via precondition, so will throw exception)
	 * @return four digit year representation of the provided string
	 */
	public static String ensureFourDigitYear(String year) {
		Preconditions.checkNotNull(year, "year == null");

		String fourDigitYear = year.trim();
		Preconditions.checkArgument(fourDigitYear.length() > 0, "empty year");

		// Throws NumberFormatException for non-numeric input, even when it already has four
		// digits. For example, "9" gives "2009", "15" gives "2015", and "2015" is returned
		// unchanged.
		int expYearInt = Integer.parseInt(fourDigitYear);
		if (fourDigitYear.length() < 4) {
			fourDigitYear = String.valueOf(expYearInt + 2000);
		}

		return fourDigitYear;
	}
	
	/**
	 * Formates year in 4 digits to 2 digits (ex: 2015-->15)
	 * 
	 * @param year
	 * @return
	 */
	public static String ensureTwoDigitYear(String year) {
		Preconditions.checkNotNull(year, "year == null");

		String twoDigitYear = year.trim();
		Preconditions.checkArgument(twoDigitYear.length() > 0, "empty year");

		// Formats January 1 of the given year with the "yy" pattern, so "2015" gives "15".
		// Non-numeric input throws NumberFormatException.
		SimpleDateFormat sdf = new SimpleDateFormat("yy", Locale.US);
		Calendar calendar = Calendar.getInstance();
		int fourDigitYear = Integer.parseInt(twoDigitYear);
		calendar.set(fourDigitYear, 0, 1);

		return sdf.format(calendar.getTime());
	}
}
