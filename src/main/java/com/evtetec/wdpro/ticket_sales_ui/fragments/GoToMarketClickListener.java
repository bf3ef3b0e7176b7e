/*
 * Click handler that asks the host activity, through the fragment's actionListener, to open the
 * app store.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.view.View;

final class GoToMarketClickListener implements View.OnClickListener {

  final BaseSalesDownFragment fragment;

  GoToMarketClickListener(final BaseSalesDownFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    fragment.actionListener.goToMarket();
  }
}
