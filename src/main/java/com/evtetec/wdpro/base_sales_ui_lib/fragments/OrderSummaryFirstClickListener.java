package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.view.View;

/**
 * Forwards a click to the fragment's pre-checkout call; ignores the view.
 */
final class OrderSummaryFirstClickListener implements View.OnClickListener {
	private final BaseOrderSummaryFragment fragment;

	OrderSummaryFirstClickListener(BaseOrderSummaryFragment orderSummaryFragment) {
		this.fragment = orderSummaryFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.makePreCheckoutCall();
	}
}
