package com.evtetec.messaging.mobile.android.lib.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.messaging.mobile.android.lib.R;

public class InflaterUtils {

	private InflaterUtils() { }

	/**
	 * A row of the BU lists: the list's name and its subscription switch.
	 */
	public static View inflateBuListRow(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.row_bu_list, parent, false);
	}
}
