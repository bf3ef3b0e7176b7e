/*
 * Picks the localized hint for a state or province field from a picklist index, reading the string
 * through the given fragment.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.support.v4.app.Fragment;

import com.evtetec.mdx.wdw.google.R;

public class AddressUtility {
	
	/**
	 * Util method to get the hint included in the state/province field.
	 */
	public static String getStateHint(int sourcePicklistIndex, Fragment fragment) {
		//get hint
		String stateLabel;
		// Indexes 0, 1 and 2 select the general, Canada and UK labels; any other index, such as -1
		// or 5, falls to the international label.
		if(sourcePicklistIndex == 0) {
			stateLabel = fragment.getString(R.string.payment_methods_form_field_state_or_province);
		}
		else if(sourcePicklistIndex == 1) {
			stateLabel = fragment.getString(R.string.payment_methods_form_field_state_or_province_label_canada);
		}
		else if(sourcePicklistIndex == 2) {
			stateLabel = fragment.getString(R.string.payment_methods_form_field_state_or_province_label_uk);
		}
		else {
			stateLabel = fragment.getString(R.string.payment_methods_form_field_state_or_province_unknown_international);
		}
		
		return stateLabel;
	}
	
}
