package com.evtetec.wdpro.opp.dine.util;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.util.CreditCardUtils.BrandName;
import com.evtetec.wdpro.service.util.CreditCardUtils.CreditCardType;

public final class PaymentMethodUtils {
	public static final int CREDIT_CARD_LAST_FOUR_DIGITS = 4;

	public static boolean isMatchingCreditCardType(final CreditCardType creditCardTypeFromList,
			final String paymentMethodCardType) {

		// A null list type never matches. Otherwise the string may match either the full name or
		// the short name.
		return (creditCardTypeFromList != null)
				&& (creditCardTypeFromList.name.equals(paymentMethodCardType) || creditCardTypeFromList
						.equals(CreditCardType.getFromShortName(paymentMethodCardType)));
	}

	/**
	 * This method returns the Card type from the card type string using
	 * {@link CreditCardType#getFromShortName}. If that fails it falls back to
	 * the full name and then to a few additional short codes.
	 *
	 * @param cardTypeAsString
	 *            - card type as short name, full name or short code
	 * @param brandName
	 *            - brand name of the card
	 *
	 * @return the payment card type
	 */
	public static CreditCardType getPaymentCardType(final String cardTypeAsString, final BrandName brandName) {
		// Lookup order is short name, then full name, then the fixed codes below. Anything
		// unmatched gives null.
		CreditCardType paymentCardType = CreditCardType.getFromShortName(cardTypeAsString);
		if (paymentCardType == null) {
			paymentCardType = CreditCardType.getFromName(cardTypeAsString);

			if (paymentCardType == null) {
				if ("VIS".equals(cardTypeAsString)) {
					paymentCardType = CreditCardType.VISA;
				} else if ("MAS".equals(cardTypeAsString)) {
					paymentCardType = CreditCardType.MASTERCARD;
				} else if ("DNN".equals(cardTypeAsString)) {
					paymentCardType = CreditCardType.DISCOVER;
				} else if ("AMX".equals(cardTypeAsString)) {
					paymentCardType = CreditCardType.AMERICAN_EXPRESS;
				} else if ("DIN".equals(cardTypeAsString)) {
					paymentCardType = CreditCardType.DINERS_CLUB;
				} else if ("JCB".equals(cardTypeAsString)) {
					paymentCardType = CreditCardType.JCB;
				} else {
					paymentCardType = null;
				}
			}
		}

		/**
		 * Check the Credit card Brand name and if it is for Disney then
		 * converting the Credit card type to VISA_DISNEY
		 */
		if (CreditCardType.VISA.equals(paymentCardType) && BrandName.DISNEY.equals(brandName)) {
			// This runs after every lookup, so any input resolving to VISA, including "VIS",
			// becomes VISA_DISNEY for the Disney brand.
			paymentCardType = CreditCardType.VISA_DISNEY;
		}
		return paymentCardType;
	}

	/**
	 * Get the credit card expiry month in MM format
	 *
	 * @param expiryMonth
	 * @return the month padded to two digits, or null if it cannot be parsed
	 */
	public static String getCardExpiryMonthInMMFormat(final String expiryMonth) {
		String expiryMonthInMMFormat = null;

		if (expiryMonth != null) {
			try {
				// parseInt does no trimming and no range check. "7" gives "07" and "13" gives
				// "13", while " 7" fails and yields null.
				int expiryMonthInNumber = Integer.parseInt(expiryMonth);
				expiryMonthInMMFormat = String.format("%02d", expiryMonthInNumber);
			} catch (NumberFormatException ex) {
				DLog.e("Something went wrong, unable to parse the expiry month");
			}
		}
		return expiryMonthInMMFormat;
	}
}
