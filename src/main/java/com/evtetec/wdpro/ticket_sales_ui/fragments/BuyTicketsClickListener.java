/*
 * Click handler that parses the host's mobile web tickets URL into a Uri and asks the host to open
 * it, reading the fragment's actionListener at click time.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.net.Uri;
import android.view.View;

final class BuyTicketsClickListener implements View.OnClickListener {

  final BaseSalesDownFragment fragment;

  BuyTicketsClickListener(final BaseSalesDownFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    final Uri mobileWebUri = Uri.parse(fragment.actionListener.getMobileWebTicketsUrl());
    fragment.actionListener.goToBrowser(mobileWebUri);
  }
}
