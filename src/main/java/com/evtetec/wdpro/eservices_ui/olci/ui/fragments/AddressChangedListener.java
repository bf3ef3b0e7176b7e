/*
 * Forwards address form edits to the fragment's presenter so it can decide whether to enable the
 * save button.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import com.evtetec.wdpro.profile_ui.ui.views.AddressFormView;

/**
 * Address change listener instance to perform address/form field validations.
 */
final class AddressChangedListener implements AddressFormView.AddressFormChangeListener {

    final EditAddressFragment fragment;

    AddressChangedListener(final EditAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddressChanged(boolean validAddress) {
        // validAddress is ignored; the presenter is handed the form itself and reads it there.
        fragment.presenter.enableSaveButtonIfEdited(fragment.billingAddressFormView, fragment.getContext());
    }

}
