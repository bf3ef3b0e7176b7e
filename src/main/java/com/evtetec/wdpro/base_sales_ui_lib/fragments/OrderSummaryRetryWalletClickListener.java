/*
 * Click listener that only forwards clicks to the order summary fragment's retryLoadingWallet
 * method; it keeps no state of its own.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.view.View;

final class OrderSummaryRetryWalletClickListener implements View.OnClickListener {
	private final BaseOrderSummaryFragment fragment;

	OrderSummaryRetryWalletClickListener(BaseOrderSummaryFragment orderSummaryFragment) {
		this.fragment = orderSummaryFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.retryLoadingWallet();
	}
}
