/*
 * Floating-label field that only acts as a click target: the editor cannot take focus and never
 * shows a clear button. Click listeners set on this view are forwarded to the inner editor.
 */
package com.evtetec.wdpro.android.mdx.dine.view_components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;

/**
 * A float label field that is not focusable and only reacts to clicks, without a clear button.
 */
public class FloatLabelClickableText extends AbstractFloatLabelTextField {
	public FloatLabelClickableText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void initialize() {

		super.initialize();
		showClearButton(false);
		// Without focus the user cannot type, so text changes only through code.
		editText.setFocusable(false);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Base-class behavior may show the clear button again when text changes, so it is
				// hidden on every change.
				showClearButton(false);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		// Registered on the inner editor, the child that actually receives the touch, rather than
		// on this container.
		editText.setOnClickListener(onClickListener);
	}
}
