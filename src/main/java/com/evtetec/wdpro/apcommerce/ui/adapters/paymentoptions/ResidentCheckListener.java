/*
 * Forwards checked-state changes to the resident-checkbox callback of the given
 * SelectPaymentOptionAdapter's listener, reading that listener on each change, and does nothing
 * while it is null.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.paymentoptions;

import android.widget.CompoundButton;

final class ResidentCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SelectPaymentOptionAdapter adapter;

    ResidentCheckListener(SelectPaymentOptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter.listener != null) {
            adapter.listener.onResidentCheckboxStateChange(isChecked);
        }
    }
}
