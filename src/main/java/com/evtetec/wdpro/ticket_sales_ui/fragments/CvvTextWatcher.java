/*
 * Text watcher for the security code field. Each edit re-applies the selected card to the order
 * and refreshes the purchase button, and after the edit the field's accessibility description
 * switches between labels.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evtetec.wdpro.ticket_sales_ui.R;

final class CvvTextWatcher implements TextWatcher {

  final BaseOrderSummaryFragment fragment;

  CvvTextWatcher(final BaseOrderSummaryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void beforeTextChanged(final CharSequence text, final int start, final int before, final int count) {
  }

  @Override
  public final void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
    fragment.applySelectedCardToOrder();

    fragment.updatePurchaseButtonVisualState();
  }

  @Override
  public final void afterTextChanged(final Editable toEditable) {
    // Empty text, including a cleared field, gets the plain field label, and any other text gets
    // the edit label.
    if (TextUtils.isEmpty(toEditable)) {
      fragment.editCVV2.setContentDescription(fragment.getString(R.string.ticket_sales_form_field_security_code));
    } else {
      fragment.editCVV2.setContentDescription(fragment.
          getString(R.string.ticket_sales_cd_form_field_edit_security_code));
    }
  }
}
