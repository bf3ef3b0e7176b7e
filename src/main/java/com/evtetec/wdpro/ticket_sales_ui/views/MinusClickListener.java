/*
 * Handles taps on a number tickets picker's minus button. An enabled tap lowers the picker's
 * shared count with its minus slide animations, then calls the optional delegate; every tap
 * refreshes the buttons' spoken descriptions.
 */
package com.evtetec.wdpro.ticket_sales_ui.views;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public final class MinusClickListener implements View.OnClickListener {

	final CustomNumberTicketsPicker picker;
	final View.OnClickListener delegateClickListener;

	public MinusClickListener(CustomNumberTicketsPicker picker, View.OnClickListener delegateClickListener) {
		this.picker = picker;
		this.delegateClickListener = delegateClickListener;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public final void onClick(View view) {

		if (view.isEnabled()) {
			picker.contentTextView.setInAnimation(picker.minusIn);
			picker.contentTextView.setOutAnimation(picker.minusOut);

			picker.numOfTicketsSelected--;
			picker.contentTextView.setText(String.valueOf(picker.numOfTicketsSelected));
			if (delegateClickListener != null) {
				delegateClickListener.onClick(view);
			}
		}
		picker.updateContentDescription();
		picker.plusButton.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
		// Only the minus button is a polite live region, so accessibility services announce its
		// updated description.
		picker.minusButton.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
	}
}
