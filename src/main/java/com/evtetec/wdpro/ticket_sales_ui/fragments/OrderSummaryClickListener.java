/*
 * Click handler that forwards every click to the order summary fragment's selectDeleteTicket and
 * ignores the clicked view.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.view.View;

final class OrderSummaryClickListener implements View.OnClickListener {

  final BaseOrderSummaryFragment fragment;

  OrderSummaryClickListener(final BaseOrderSummaryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    fragment.selectDeleteTicket();
  }
}
