/*
 * Float-label input whose inner field is an AutoCompleteTextView, which shows a drop-down filtered
 * by an adapter that is both a ListAdapter and Filterable. The constructor reads styled XML
 * attributes and applies the IME options, input type, completion threshold and drop-down
 * background to that field. The casts to AutoCompleteTextView rely on editText being the field
 * made by initializeEditText. Adapter, item-click and text-change calls are passed on to the inner
 * field.
 */
package com.evtetec.wdpro.reservations_linking_ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;

public class AutoCompleteFloatLabelTextField<T extends ListAdapter & Filterable> extends AbstractFloatLabelTextField {

	public AutoCompleteFloatLabelTextField(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoCompleteFloatLabelTextField, 0, 0);
		int imeOptions = a.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_imeOptions, 0);
		// Zero means the attribute is not set. In that case the field keeps its IME options and
		// input type unless the XML gives a non-zero value.
		if (imeOptions != 0) {
			editText.setImeOptions(imeOptions);
		}
		int inputType = a.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_inputType, 0);
		if (inputType != 0) {
			editText.setInputType(inputType);
		}
		// With no attribute set, the threshold of 1 starts suggestions after one typed character.
		int completionThreshold = a.getInt(R.styleable.AutoCompleteFloatLabelTextField_android_completionThreshold, 1);
		((AutoCompleteTextView)editText).setThreshold(completionThreshold);
		Drawable popupBackgroundDrawable = a.getDrawable(R.styleable.AutoCompleteFloatLabelTextField_android_popupBackground);
		// Falls back to the module's list_view_shadow drawable when the XML gives no popup
		// background.
		if(popupBackgroundDrawable != null) {
			((AutoCompleteTextView) editText).setDropDownBackgroundDrawable(popupBackgroundDrawable);
		} else {
			((AutoCompleteTextView) editText).setDropDownBackgroundResource(R.drawable.list_view_shadow);
		}
		// The TypedArray must be recycled once all attributes are read.
		a.recycle();
	}

	@Override
	protected final EditText initializeEditText(Context context) {
		return new AutoCompleteTextView(context);
	}

	@Override
	protected final void initialize() {
		super.initialize();
		// The clear button is hidden for this field after the base setup runs.
		showClearButton(false);
	}

	public void setAdapter(T adapter) {
		((AutoCompleteTextView) editText).setAdapter(adapter);
	}

	public final void addTextChangedListener(TextWatcher textWatchListener) {
		editText.addTextChangedListener(textWatchListener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		((AutoCompleteTextView) editText).setOnItemClickListener(onItemClickListener);
	}

	/**
	 * Focus is requested on the wrapper first and then on the inner field, so the editable text
	 * gets focus.
	 */
	public final void focus() {
		super.requestFocus();
		editText.requestFocus();
	}
}
