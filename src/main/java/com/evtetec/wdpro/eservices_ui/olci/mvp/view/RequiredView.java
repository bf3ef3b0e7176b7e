/*
 * Declares the required-information form screen: showing or hiding a RequiredAdapter-backed form,
 * a header, a loader and field errors, and gating the next button. It also starts credit card
 * scanning, manual entry or a prepopulated edit, and moves on to the address or pins screens.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.view;

import android.app.Activity;
import android.net.Uri;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.LabelTextFieldWithCheckbox;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;

public interface RequiredView {

	Activity getActivity();

	void showForm(RequiredAdapter adapter);

	void scanNewCreditCard();

	void navigateToPinsScreen();

	void showHeader();

	void hideHeader();

	void showLoading();

	/**
	 * Three overloads report errors: a single resource id, a title and message pair, or a message
	 * attached to one LabelTextFieldWithCheckbox field, which removeError clears.
	 */
	void showError(int error);

	void showError(int title, int message);

	void showError(LabelTextFieldWithCheckbox textField, int errorMessage);

	void removeError(LabelTextFieldWithCheckbox textField);

	void disableNextButton();

	void enableNextButton();

	void dismissLoading();

	void hidePageAlert();

	void clearFocusAndHideKeyboard();

	void closeKeyboard();

	void openPrivacyPolicyWebPage(Uri uri);

	void navigateToAddressScreen();

	void showNetworkError();

	void showPrepopulatedEditCreditCardScreen(CardInformation cardInformation, Profile profile);

	void addScannedCreditCard(Profile profile, String email, String number, Card card);

	void addCreditCardManually(Profile profile, String email, String number);

	void hideForm();
}
