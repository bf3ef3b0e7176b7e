/*
 * Adds helpers to the float-label text field that reach into its inherited editText to attach text
 * watchers and to cap the input length.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.evtetec.wdpro.support.input.FloatLabelTextField;

public class MdxFloatLabelTextField extends FloatLabelTextField {

	public MdxFloatLabelTextField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void addTextWatcher(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}
	
	public void setMaxEditLength(int maxLenght) {
		// Replaces the whole filter array with a single length limit, so any filter set earlier on
		// editText is dropped.
		editText.setFilters( new InputFilter[] {new InputFilter.LengthFilter(maxLenght)});
	}
}
