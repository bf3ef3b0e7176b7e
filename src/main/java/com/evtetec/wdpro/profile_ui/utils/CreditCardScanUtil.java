/*
 * Wraps the BamSDK card scanner: it checks whether scanning can run, launches the scan activity
 * for a result, and turns the result Intent back into a Card. A caller checks
 * isCreditCardScanningAvailable, starts the scan, and in its result handler matches REQUEST_CODE,
 * uses wasBackgrounded to spot an interrupted scan, and calls extractCard to read the card. One
 * type map serves two purposes: its keys are the card types the scanner is told to accept, and its
 * values turn a scanned type into the app's own type.
 */
package com.evtetec.wdpro.profile_ui.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.google.common.collect.Lists;
import com.ixrerex.bam.BamCardInformation;
import com.ixrerex.bam.BamSDK;
import com.ixrerex.bam.enums.CreditCardType;
import com.ixrerex.core.enums.IxrerexDataCenter;
import com.ixrerex.core.exceptions.MissingPermissionException;
import com.ixrerex.core.exceptions.PlatformNotSupportedException;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to interact with the Netswipe SDK
 * 
 */
public final class CreditCardScanUtil {

	public static final int REQUEST_CODE = BamSDK.REQUEST_CODE;
	/**
	 * The error code the scanner puts in the result Intent's error extra. It is compared against
	 * in wasBackgrounded.
	 */
	private static final int IXREREX_ERROR_BACKGROUNDED = 310;

	/**
	 * A key whose value is null, or a type with no key at all, makes extractCard return null
	 * instead of a Card.
	 */
	private static final Map<CreditCardType, CreditCardUtils.CreditCardType> IXREREX_MDX_TYPE_MAP = new HashMap<CreditCardType, CreditCardUtils.CreditCardType>();

	// China UnionPay is scanned but not supported, so it maps to no card type
	static {
		IXREREX_MDX_TYPE_MAP.put(CreditCardType.VISA, CreditCardUtils.CreditCardType.VISA);
		IXREREX_MDX_TYPE_MAP.put(CreditCardType.MASTER_CARD, CreditCardUtils.CreditCardType.MASTERCARD);
		IXREREX_MDX_TYPE_MAP.put(CreditCardType.AMERICAN_EXPRESS, CreditCardUtils.CreditCardType.AMERICAN_EXPRESS);
		IXREREX_MDX_TYPE_MAP.put(CreditCardType.DISCOVER, CreditCardUtils.CreditCardType.DISCOVER);
		IXREREX_MDX_TYPE_MAP.put(CreditCardType.CHINA_UNIONPAY, null);
		IXREREX_MDX_TYPE_MAP.put(CreditCardType.DINERS_CLUB, CreditCardUtils.CreditCardType.DINERS_CLUB);
		IXREREX_MDX_TYPE_MAP.put(CreditCardType.JCB, CreditCardUtils.CreditCardType.JCB);
	}

	/**
	 * Convenience wrapper around static {@link BamSDK#isSupportedPlatform()} to test platform support on a
	 * non-rooted device.
	 * 
	 * @return true if the SDK is supported by the platform, false otherwise.
	 */
	public static boolean isCreditCardScanningAvailable() {
		boolean isSupported = false;
		try {
			// A rooted device is reported as unsupported even when the platform itself is
			// supported.
			isSupported = BamSDK.isSupportedPlatform() && !BamSDK.isRooted();
		} catch (UnsatisfiedLinkError e) {
			DLog.e(e, "NetswipeSDK.isSupportedPlatform");
		}

		return isSupported;
	}

	/**
	 * 
	 * Call process to start activity result work flow with Netswipe SDK to scan credit card
	 * 
	 * @param currentActivity
	 */
	public static void startCreditCardScanActivity(FragmentActivity currentActivity)
			throws CreditCardScanningNotSupportedException {
		// Passing a null fragment makes the result go to the activity's own onActivityResult.
		startCreditCardScanActivity(currentActivity, null);
	}

	public static void startCreditCardScanActivity(FragmentActivity currentActivity, Fragment fragment)
			throws CreditCardScanningNotSupportedException {
		try {
			// The key and secret are read from string resources, and the data center is fixed to
			// US.
			BamSDK sdk = BamSDK.create(currentActivity,
					currentActivity.getString(R.string.ixrerex_key),
					currentActivity.getString(R.string.ixrerex_secret),
					IxrerexDataCenter.US);

			sdk.setCardHolderNameRequired(true);
			sdk.setExpiryRequired(true);
			sdk.setCvvRequired(true);
			// All seven map keys are passed, China UnionPay included, so such a card can be
			// scanned, but extractCard yields no Card for it.
			sdk.setSupportedCreditCardTypes(Lists.newArrayList(IXREREX_MDX_TYPE_MAP.keySet()));

			Intent intent = sdk.getIntent();
			if (fragment != null) {
				// Starting from the fragment routes the result to that fragment's onActivityResult
				// with the same request code.
				currentActivity.startActivityFromFragment(fragment, intent, REQUEST_CODE);
			} else {
				currentActivity.startActivityForResult(intent, REQUEST_CODE);
			}
		} catch (PlatformNotSupportedException | MissingPermissionException e) {
			// Both SDK failures are wrapped in one checked type, so callers handle a single
			// exception.
			throw new CreditCardScanningNotSupportedException(e);
		}
	}

	/**
	 * Convenience method to check if processing was backgrounded.
	 * 
	 * @return true if the intent indicates processing was backgrounded, false otherwise.
	 */
	public static boolean wasBackgrounded(Intent data) {
		// The extra defaults to 0 when it is absent, so an Intent without an error code gives
		// false.
		return data.getIntExtra("com.ixrerex.bam.BamSDK.EXTRA_ERROR_CODE", 0) == IXREREX_ERROR_BACKGROUNDED;
	}

	/**
	 * 
	 * Extract card information from intent
	 * 
	 * @param data
	 */
	public static Card extractCard(Intent data) {
		Card card = null;
		// If this extra is absent, nothing is read and the method returns null.
		BamCardInformation cardInformation = data.getParcelableExtra("com.ixrerex.bam.BamSDK.EXTRA_CARD_INFORMATION");

		if (cardInformation != null) {

			CreditCardType creditCardType = cardInformation.getCardType();
			char[] cardNumber = cardInformation.getCardNumber();
			char[] cardExpirationMonth = cardInformation.getCardExpiryDateMonth();
			char[] cardExpirationYear = cardInformation.getCardExpiryDateYear();
			char[] cardCvv = cardInformation.getCardCvvCode();
			char[] cardholderName = cardInformation.getCardHolderName();

			CreditCardUtils.CreditCardType mdxType = IXREREX_MDX_TYPE_MAP.get(creditCardType);
			if (mdxType != null) {
				// Each char array is copied into a new String. The second and seventh Card
				// arguments are always null, and the type is stored by its name field.
				card = new Card(String.valueOf(cardholderName), null, String.valueOf(cardCvv),
						String.valueOf(cardNumber),
						String.valueOf(cardExpirationMonth), String.valueOf(cardExpirationYear), null,
						mdxType.name);
			}

			// clear runs after the strings are built and whether or not a Card was made. The Card
			// keeps its own String copies.
			cardInformation.clear();
		}

		return card;
	}

	/**
	 * A checked exception that carries the SDK exception as its cause.
	 */
	public static final class CreditCardScanningNotSupportedException extends Exception {

		public CreditCardScanningNotSupportedException(Throwable cause) {
			super(cause);
		}

	}

}
