/*
 * Click handler that calls the order summary fragment's onRefresh on each click, ignoring which
 * view fired it.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.view.View;

final class OrderSummaryRefreshClickListener implements View.OnClickListener {

  final BaseOrderSummaryFragment fragment;

  OrderSummaryRefreshClickListener(final BaseOrderSummaryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    fragment.onRefresh();
  }
}
