/*
 * Click handler that parses the host's mobile web tickets URL into a Uri and asks the host to open
 * it in a browser.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.net.Uri;
import android.view.View;

final class GoToMobileWebClickListener implements View.OnClickListener {

  final BaseSalesDownFragment fragment;

  GoToMobileWebClickListener(final BaseSalesDownFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    final Uri mobileWebUri = Uri.parse(fragment.actionListener.getMobileWebTicketsUrl());
    fragment.actionListener.goToBrowser(mobileWebUri);
  }
}
