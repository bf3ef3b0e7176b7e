/*
 * Declares the review screen before the flow finishes: a ReviewAdapter list, loading and content
 * states, a header, and an agree button that can be enabled, disabled and queried. It also holds
 * navigation to each editable section, the terms, the privacy policy Uri and the credit card add
 * or edit routes.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.view;

import android.app.Activity;
import android.net.Uri;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAdapter;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;

public interface ReviewView {

	Activity getActivity();

	void scanNewCreditCard();

	void navigateToEditArrivalTime();

	void navigateToEditNotificationsScreen();

	void navigateToAddressEditScreen();

	void navigateToRoomLocationRequestScreen();

	void navigateToTermsConditionsScreen();

	void openPrivacyPolicyWebPage(Uri privacyPolicyUri);

	void finishOlciFlow();

	void setRecyclerAdapter(ReviewAdapter adapter);

	void disableAgreeButton();

	void enableAgreeButton();

	void showNetworkError();

	void showErrorBanner(int titleResourceId, int messageResourceId);

	void showLoading();

	void showContent();

	void showHeader();

	void hideHeader();

	void hideContent();

	void showPrepopulatedEditCreditCardScreen(CardInformation cardInformation, Profile profile);

	void addScannedCreditCard(Profile profile, String email, String number, Card card);

	void addCreditCardManually(Profile profile, String email, String number);

	/**
	 * Apart from getActivity, this is the only method here that returns a value; it reports the
	 * agree button's state back to the caller.
	 */
	boolean agreeButtonIsEnabled();

	void dismissLoading();
}
