/*
 * Float-label field that is only tapped: the inner field takes no typed input, and click and focus
 * listeners set on the wrapper go to the inner field. The clear button is hidden at setup and
 * again on every text change, so setting text never shows it.
 */
package com.evtetec.wdpro.reservations_linking_ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;

public class FloatLabelClickableText extends AbstractFloatLabelTextField {

	public FloatLabelClickableText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void initialize() {
		super.initialize();
		showClearButton(false);
		// Input type TYPE_NULL means no typing and no soft keyboard; the field only responds to clicks.
		editText.setInputType(InputType.TYPE_NULL);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Hides the clear button again after each text change, so text set by code does
				// not bring it back.
				showClearButton(false);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		// The listener is set on the inner field, so taps on the field itself trigger it.
		editText.setOnClickListener(onClickListener);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
		editText.setOnFocusChangeListener(onFocusChangeListener);
	}

}
