/*
 * Click listener that only forwards clicks to the order summary fragment's makePreCheckoutCall
 * method; it keeps no state of its own.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.view.View;

final class OrderSummaryPreCheckoutClickListener implements View.OnClickListener {
	private final BaseOrderSummaryFragment fragment;

	OrderSummaryPreCheckoutClickListener(BaseOrderSummaryFragment orderSummaryFragment) {
		this.fragment = orderSummaryFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.makePreCheckoutCall();
	}
}
