/*
 * Keeps a postal code in the Canadian "XXX XXX" shape by removing every space and putting a single
 * space after the third character once more than three remain. The EditText and maxLength are
 * passed to the parent watcher.
 */
package com.evtetec.wdpro.profile_ui.utils;

import android.widget.EditText;

import java.text.MessageFormat;

public final class CanadaZipCodeFormattingTextWatcher extends AbstractPostalCodeTextWatcher {

	private static final int[] CANADA_ZIP_CODE_INDEX_FORMAT = { 0, 3 };
	private static final String CANADA_ZIP_CODE_MESSAGE_FORMAT = "{0} {1}";

	public CanadaZipCodeFormattingTextWatcher(EditText zipCodeEditText, int maxLength) {
		super(zipCodeEditText, maxLength);
	}

	@Override
	public final String formatPostalCode(String inputString) {
		String zipCodeTrimmed = inputString.replace(Constants.WHITE_SPACE_STRING, Constants.EMPTY_STRING);
		// Three characters or fewer are returned without spaces. For example, "K1A0B1" becomes
		// "K1A 0B1", and "K1A 0" becomes "K1A0" and then "K1A 0".
		if (zipCodeTrimmed.length() > CANADA_ZIP_CODE_INDEX_FORMAT[1]) {
			MessageFormat phoneMsgFmt = new MessageFormat(CANADA_ZIP_CODE_MESSAGE_FORMAT);
			String[] phoneNumArr = {
					zipCodeTrimmed.substring(CANADA_ZIP_CODE_INDEX_FORMAT[0], CANADA_ZIP_CODE_INDEX_FORMAT[1]),
					zipCodeTrimmed.substring(CANADA_ZIP_CODE_INDEX_FORMAT[1], zipCodeTrimmed.length()) };
			zipCodeTrimmed = phoneMsgFmt.format(phoneNumArr);
		}

		return zipCodeTrimmed;
	}

}
