/*
 * Floating-label text field whose inner editor is an AutoCompleteTextView. The constructor reads
 * the view's styled attributes and applies IME options, input type, completion threshold and a
 * dropdown background, falling back to a shadow drawable. Callers then attach a Filterable list
 * adapter, text watchers and item-click listeners, which are all forwarded to the inner editor.
 */
package com.evtetec.wdpro.android.mdx.dine.view_components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;

/**
 * A float label text field backed by an {@link AutoCompleteTextView}.
 */
public class AutoCompleteFloatLabelTextField<T extends ListAdapter & Filterable>  extends AbstractFloatLabelTextField {

	public AutoCompleteFloatLabelTextField(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoCompleteFloatLabelTextField, 0, 0);
		
		// attribute indexes: 0 completionThreshold, 1 dropDownBackground, 2 inputType, 3 imeOptions
		int inputType = styledAttrs.getInt(3, 0);
		// A value of 0 means the attribute was not set, so the editor keeps its own default IME
		// options.
		if (inputType != 0) {
			editText.setImeOptions(inputType);
		}

		inputType = styledAttrs.getInt(2, 0);

		if (inputType != 0) {
			editText.setInputType(inputType);
		}

		// Defaults to 1 when unset, so suggestions appear once a single character has been typed.
		final int completionThreshold = styledAttrs.getInt(0, 1);
		((AutoCompleteTextView)editText).setThreshold(completionThreshold);

		Drawable dropDownBackgroundDrawable = styledAttrs.getDrawable(1);
		// With no dropdown background in the attributes, the packaged shadow drawable is used;
		// Lollipop and later use the theme-aware getDrawable overload.
		if (dropDownBackgroundDrawable == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				dropDownBackgroundDrawable = getResources().getDrawable(com.evtetec.wdpro.park.R.drawable.dine_listview_shadow, context.getTheme());
			} else {
				dropDownBackgroundDrawable = getResources().getDrawable(com.evtetec.wdpro.park.R.drawable.dine_listview_shadow);
			}
		}
		
		((AutoCompleteTextView)editText).setDropDownBackgroundDrawable(dropDownBackgroundDrawable);
		// Must come after every read, because a recycled TypedArray may not be used again.
		styledAttrs.recycle();
	}

	@Override
	protected final EditText initializeEditText(Context context) {

		// Every AutoCompleteTextView cast in this class depends on this method returning that
		// type.
		return new AutoCompleteTextView(context);
	}

	@Override
	protected final void initialize() {
		super.initialize();
		// Hides the base field's clear button.
		showClearButton(false);
	}

	public void setAdapter(T pAdapter){
		((AutoCompleteTextView)editText).setAdapter(pAdapter);
	}

	public final void addTextChangedListener(TextWatcher pTextWatcher) {
		editText.addTextChangedListener(pTextWatcher);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		((AutoCompleteTextView) editText).setOnItemClickListener(onItemClickListener);
	}
}
