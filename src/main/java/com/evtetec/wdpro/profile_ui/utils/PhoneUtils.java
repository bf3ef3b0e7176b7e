/*
 * Formats a phone number as "(AAA) BBB-CCCC" only when its length equals the max_length_phone
 * resource. Any other input, spaces included, comes back unchanged.
 */
package com.evtetec.wdpro.profile_ui.utils;

import android.content.Context;

import com.evtetec.wdpro.profile_ui.R;

import java.text.MessageFormat;

public final class PhoneUtils {

	public static String formatPhoneNumber(String inputString, Context context) {
		String phoneNumberTrimmed = inputString;
		// If the resource is 10, then "5551234567" becomes "(555) 123-4567". The last group takes
		// everything from index 6 onward.
		if (phoneNumberTrimmed.length() == context.getResources().getInteger(R.integer.max_length_phone)) {
			MessageFormat phoneMsgFmt = new MessageFormat("({0}) {1}-{2}");
			String[] phoneNumArr = {
					phoneNumberTrimmed.substring(0, 3),
					phoneNumberTrimmed.substring(3, 6),
					phoneNumberTrimmed.substring(6) };
			phoneNumberTrimmed = phoneMsgFmt.format(phoneNumArr);
		}
		return phoneNumberTrimmed;
	}

}
