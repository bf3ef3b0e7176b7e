package com.evtetec.messaging.mobile.android.lib.ui.util;

import android.app.AlertDialog;
import android.content.Context;

import com.evtetec.messaging.mobile.android.lib.R;

public class UIUtils {

	private UIUtils() { }

	/**
	 * Shows a message with a single button that closes it. The context must be able to show a
	 * dialog (an Activity).
	 */
	public static void showDialog(String title, String message, Context context) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton(R.string.error_dialog_negative_bttn, null)
				.show();
	}
}
