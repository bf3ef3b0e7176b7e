package com.evtetec.wdpro.dine.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats a phone number field while it is typed: up to ten digits become "(123) 456-7890" as
 * far as they go ("(123) 45" after five digits). Other characters are dropped, and digits past
 * the tenth are kept unformatted at the end.
 */
public final class TenDigitPhoneNumberFormattingTextWatcher implements TextWatcher {

	private final Context mContext;
	private boolean mSelfChange;
	private boolean mDeletingSeparator;
	private int mDigitsBeforeSeparator;

	public TenDigitPhoneNumberFormattingTextWatcher(Context context) {
		mContext = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// A single deleted separator would be put back at once; the digit before it goes instead.
		mDeletingSeparator = !mSelfChange && count == 1 && after == 0 && start < s.length()
				&& !Character.isDigit(s.charAt(start));
		mDigitsBeforeSeparator = 0;
		for (int i = 0; mDeletingSeparator && i < start; i++) {
			if (Character.isDigit(s.charAt(i))) {
				mDigitsBeforeSeparator++;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mSelfChange) {
			return;
		}
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			if (Character.isDigit(s.charAt(i))) {
				digits.append(s.charAt(i));
			}
		}
		if (mDeletingSeparator && mDigitsBeforeSeparator > 0 && mDigitsBeforeSeparator <= digits.length()) {
			digits.deleteCharAt(mDigitsBeforeSeparator - 1);
		}
		String formatted = format(digits.toString());
		if (!formatted.contentEquals(s)) {
			mSelfChange = true;
			s.replace(0, s.length(), formatted);
			mSelfChange = false;
		}
	}

	/**
	 * @return the digits laid out as "(123) 456-7890", as far as they go
	 */
	static String format(String digits) {
		int length = digits.length();
		if (length == 0) {
			return "";
		}
		if (length <= 3) {
			return length == 3 ? "(" + digits + ") " : "(" + digits;
		}
		StringBuilder out = new StringBuilder("(").append(digits, 0, 3).append(") ");
		if (length <= 6) {
			return out.append(digits, 3, length).toString();
		}
		out.append(digits, 3, 6).append('-').append(digits, 6, Math.min(length, 10));
		if (length > 10) {
			out.append(digits, 10, length);
		}
		return out.toString();
	}
}
