package com.evtetec.wdpro.android.mdx.fragments.profile;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

/**
 * Date picker dialog that wraps an internal DatePickerDialog
 * titled for choosing an expiration date.
 */
class CustomDatePickerDialog extends DatePickerDialog implements DatePicker.OnDateChangedListener {
	
	private DatePickerDialog mDatePicker;

	@SuppressLint("NewApi")
	public CustomDatePickerDialog(Context context, int theme, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		
		// This is a second dialog built from the same arguments. The title is set on this one, and
		// callers reach it through getPicker.
		mDatePicker = new DatePickerDialog(context, theme, callBack, year, monthOfYear, dayOfMonth);
		setupPicker();
		mDatePicker.setTitle("SET EXPIRATION DATE");
	}
	
	private void setupPicker() {
		
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Sets the inner dialog's title again on every date change, so it stays fixed.
			mDatePicker.setTitle("SET EXPIRATION DATE");
	}
	
	/**
	 * getter for internal DatePickerDialog
	 */
	public DatePickerDialog getPicker() {
		return this.mDatePicker;
	}
	
	/**
	 * getter for format for the selected date
	 */
	public SimpleDateFormat getFormat() {
		// A new format on each call, with month abbreviation and four-digit year but no day.
		return new SimpleDateFormat("MMM, yyyy");
	}

}
