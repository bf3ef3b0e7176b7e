/*
 * A clickable row inflates a hint label above a selection label, fills the hint from a styled
 * attribute, and opens whatever dialog was attached when tapped. The two setDialog overloads fill
 * separate fields, so attaching a DialogFragment does not clear an AlertDialog set earlier, and a
 * click then shows both. Apart from the label's text, the view keeps no record of the selection.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;

/**
 * Base view for dialog pickers: shows a hint and the current selection, and opens its dialog on click.
 */
public class CustomPickerWithHint extends LinearLayout implements View.OnClickListener {

	private TextView hintTv;
	private TextView selectionTv;
	private AlertDialog mDialog;
    
	@SuppressLint("NewApi")
	public void setDialog(AlertDialog mDialog) {
		this.mDialog = mDialog;
	}
	
	public AlertDialog getDialog() {
		return this.mDialog;
	}

	/**
	 * Sets the dialog fragment that a click shows with the given fragment manager and tag.
	 */
	public void setDialog(DialogFragment dialogFragment, FragmentManager fragmentManager, String tag) {
		this.mDialogFragment = dialogFragment;
		this.mFragmentManager = fragmentManager;
		this.mTag = tag;
	}

	private int hintResId;

	private String mTag;
	private FragmentManager mFragmentManager;
	private DialogFragment mDialogFragment;

	public CustomPickerWithHint(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		View view = LayoutInflater.from(context).inflate(R.layout.custom_picker_with_hint, this, true);
		
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomPicker);
		hintTv = (TextView) view.findViewById(R.id.hint);
		selectionTv = (TextView) view.findViewById(R.id.selection);
		try {
			// Index 0 is the first attribute of the CustomPicker styleable. The value -1 marks it
			// as absent, and in that case the layout's own hint text is kept.
			hintResId = array.getResourceId(0, -1);
			if (hintResId != -1) {
				hintTv.setText(hintResId);
			}
		} finally {
			// Recycling in finally returns the TypedArray to its pool even when setText throws on
			// a bad resource id.
			array.recycle();
		}
		
		// Starts with an empty selection so that any placeholder given to setHint is visible.
		selectionTv.setText(null);
		
		this.setOnClickListener(this);
	}

	/**
	 * Despite its name, this sets the placeholder on the selection label, not on hintTv. The
	 * placeholder shows while no selection text is set.
	 */
	public void setHint(String text) {
		this.selectionTv.setHint(text);
	}
	
	public void setText(String text) {
		this.selectionTv.setText(text);
	}
	
	public String getText() {
		return selectionTv.getText().toString();
	}
	
	public TextView getSelectionTextView() {
		return selectionTv;
	}

	public TextView getHintTv() {
		return hintTv;
	}

	@Override
	public void onClick(View view) {
		if (mDialog != null) {
			mDialog.show();
		}
		if (mDialogFragment != null) {
			// Skips show() while the fragment is already attached, so a repeated tap does not add
			// the same fragment instance again.
			if (!mDialogFragment.isAdded()) {
				mDialogFragment.show(mFragmentManager, mTag);
			}
		}
	}
}
