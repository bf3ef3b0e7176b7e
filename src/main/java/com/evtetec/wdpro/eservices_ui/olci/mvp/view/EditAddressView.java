/*
 * Declares the operations an address-editing screen offers: network, resource-id and
 * invalid-address errors, save-button gating with an optional accessibility message, populating an
 * Address with its country name, and going back.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.view;

import android.app.Activity;

import com.evtetec.wdpro.service.model.Address;

public interface EditAddressView {

	Activity getActivity();

	void showNetworkError();

	void showErrorBanner(int error);

	void showInvalidAddressBanner();

	void disableSaveButton();

	void disableSaveButtonWithAccesibilityError(String errorMessage);

	void enableSaveButton();

	void populateAddressInfo(Address address, String countryName);

	void goBack();

	boolean isUpdateProfileAddressChecked();

    void hideProgressLoader();
}
