package com.evtetec.wdpro.dine.util;

import android.telephony.PhoneNumberUtils;

import com.evtetec.wdpro.support.input.validation.AbstractValidator;

/**
 * Passes a ten-digit phone number. Separators such as "(", ")", spaces and "-" are ignored, so
 * "(407) 555-0100" and "4075550100" both pass.
 */
public final class PhoneNumberValidator extends AbstractValidator {

	static final int PHONE_NUMBER_DIGITS = 10;

	@Override
	public boolean validate(String text) {
		if (text == null) {
			return false;
		}
		String digits = PhoneNumberUtils.stripSeparators(text);
		return digits.length() == PHONE_NUMBER_DIGITS && digits.matches("\\d+");
	}
}
