/*
 * Click handler that cancels the sales flow by calling the fragment's onCancelSalesFlow, whichever
 * view was clicked.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.view.View;

final class OrderSummaryDismissClickListener implements View.OnClickListener {

  final BaseOrderSummaryFragment fragment;

  OrderSummaryDismissClickListener(final BaseOrderSummaryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {
    fragment.onCancelSalesFlow();
  }
}
