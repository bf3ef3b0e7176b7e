/*
 * Non-underlined clickable span that keeps a reference to the order summary's terms and conditions
 * helper, passed in at construction.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.view.View;

import com.evtetec.wdpro.ticket_sales_ui.ui.NonUnderlinedClickableSpan;

final class TermsAndConditionsClickableSpan extends NonUnderlinedClickableSpan {
  final BaseOrderSummaryFragment.OrderSummaryTermsAndConditionsHelper helper;

  TermsAndConditionsClickableSpan(final BaseOrderSummaryFragment.OrderSummaryTermsAndConditionsHelper helper) {
    this.helper = helper;
  }

  @Override
  public final void onClick(final View textView) {
  }
}
