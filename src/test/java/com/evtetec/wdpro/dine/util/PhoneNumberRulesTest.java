/*
 * Drives the phone-number watcher one keystroke at a time and checks the laid-out text, including
 * a backspace over the dash. It also checks that the validator accepts exactly ten digits, whether
 * laid out or bare.
 */
package com.evtetec.wdpro.dine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The telephone of the booking form: it is laid out while typed and must hold ten digits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneNumberRulesTest {

	/**
	 * Mimics typing: each character is appended and afterTextChanged runs after it, so the watcher
	 * rewrites the field at every step; beforeTextChanged is not called here.
	 */
	private static Editable type(TenDigitPhoneNumberFormattingTextWatcher watcher, String text) {
		Editable editable = new SpannableStringBuilder();
		for (char c : text.toCharArray()) {
			editable.append(c);
			watcher.afterTextChanged(editable);
		}
		return editable;
	}

	@Test
	public void typedDigitsAreLaidOutAsAPhoneNumber() {
		TenDigitPhoneNumberFormattingTextWatcher watcher =
				new TenDigitPhoneNumberFormattingTextWatcher(RuntimeEnvironment.getApplication());

		assertEquals("(407) 555-0100", type(watcher, "4075550100").toString());
		assertEquals("(407) 55", type(watcher, "40755").toString());
		// The dashes and dots typed here are dropped, so the result matches the bare ten digits.
		assertEquals("(407) 555-0100", type(watcher, "407-555.0100").toString());
	}

	@Test
	public void backspaceOverTheDashRemovesTheDigitBeforeIt() {
		TenDigitPhoneNumberFormattingTextWatcher watcher =
				new TenDigitPhoneNumberFormattingTextWatcher(RuntimeEnvironment.getApplication());
		Editable editable = type(watcher, "4075550100");

		// Index 9 of "(407) 555-0100" is the dash. Announcing the deletion before making it lets
		// the watcher know a separator is going, and the 5 before it goes too.
		watcher.beforeTextChanged(editable, 9, 1, 0);
		editable.delete(9, 10);
		watcher.afterTextChanged(editable);

		assertEquals("(407) 550-100", editable.toString());
	}

	@Test
	public void onlyTenDigitsMakeAValidNumber() {
		PhoneNumberValidator validator = new PhoneNumberValidator();

		assertTrue(validator.validate("(407) 555-0100"));
		assertTrue(validator.validate("4075550100"));
		assertFalse(validator.validate("(407) 555-010"));
		assertFalse(validator.validate("40755501001"));
		// null gives false, not an exception.
		assertFalse(validator.validate(null));
	}
}
