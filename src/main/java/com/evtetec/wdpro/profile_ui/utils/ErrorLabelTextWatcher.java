/*
 * After every edit, sets the error message of a FloatLabelTextField: the empty-field message when
 * the text is empty, the other message otherwise. Only afterTextChanged does work; the text itself
 * is never checked beyond being empty.
 */
package com.evtetec.wdpro.profile_ui.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.google.common.base.Strings;

public final class ErrorLabelTextWatcher implements TextWatcher {

	FloatLabelTextField floatLabelTextField;
	String emptyLabel;
	String errorLabel;

	public ErrorLabelTextWatcher(FloatLabelTextField floatLabelTextField, String emptyLabel, String errorLabel) {
		this.floatLabelTextField = floatLabelTextField;
		this.emptyLabel = emptyLabel;
		this.errorLabel = errorLabel;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Deleting the last character switches to emptyLabel, and typing one character switches
		// back to errorLabel.
		if (Strings.isNullOrEmpty(s.toString())) {
			floatLabelTextField.setErrorMessage(emptyLabel);
		} else {
			floatLabelTextField.setErrorMessage(errorLabel);
		}
	}
}
