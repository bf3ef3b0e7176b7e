/*
 * Drives the required-information step of a check-in flow. loadData builds the form only once the
 * activity intent carries both check-in details and a profile; otherwise it shows loading and
 * calls model.loadProfileData. The Otto-delivered onProfileFetched then requests check-in data,
 * and onCheckInInfoFetched stores it, derives CheckInData and calls loadData again. The activity
 * intent extras are the state shared by presenter, model and other screens, and model.fetchingData
 * keeps loadData idle while a request is in flight. Adapter callbacks reach this class only after
 * setView is given a view; each callback routes a user action to tracking, navigation or
 * validateForm, which enables or disables Next.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.dto.AccommodationProfile;
import com.evtetec.wdpro.eservices_ui.olci.dto.Card;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInTravelPlanError;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.OlciModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.RequiredModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.RequiredView;
import com.evtetec.wdpro.eservices_ui.olci.ui.UIUtils;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.common.CreditCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.OlciViewModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.RequiredViewModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.TimeSliderItem;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredAddressAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredArrivalAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredIntroAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredNotificationsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredPinsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.LabelTextFieldWithCheckbox;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.squareup.otto.Subscribe;

import java.text.ParseException;

import javax.inject.Inject;

public final class RequiredPresenter implements CreditCardAdapter.CreditCardAdapterListener,
		RequiredAddressAdapter.RequiredAddressListener, RequiredArrivalAdapter.ArrivalTimeListener,
		RequiredIntroAdapter.RequiredIntroListener, RequiredNotificationsAdapter.RequiredNotificationsListener,
		RequiredPinsAdapter.PinAdapterListener, StickyEventListener {

	/**
	 * View for the Required screen
	 */
	public RequiredView view;

	/**
	 * Required model data & logic
	 */
	public final RequiredModel model;

	/**
	 * Holds data for UI
	 */
	public final RequiredAdapter adapter;

	/**
	 * Built once in the constructor as the simple class name and the current millisecond time
	 * joined by a comma, and returned unchanged by getStickyListenerId.
	 */
	private final String stickyListenerId;

	@Inject
	RequiredPresenter(RequiredModel model, RequiredAdapter adapter) {
		this.model = model;
		this.adapter = adapter;
		stickyListenerId = String.format("%s,%s", this.getClass().getSimpleName(), System.currentTimeMillis());
	}

	/**
	 * Every callback below also checks view for null, so a detached presenter ignores late events.
	 */
	public void setView(RequiredView view) {
		this.view = view;
		// A null view clears all six adapter listeners, so the adapter stops calling back into
		// this presenter; a non-null view registers this for each of them.
		if (view == null) {
			adapter.setIntroAdapterListener(null);
			adapter.setPinAdapterListener(null);
			adapter.setCreditCardAdapterListener(null);
			adapter.setAddAddressListener(null);
			adapter.setArrivalTimeListener(null);
			adapter.setRequiredNotificationsListener(null);
		} else {
			adapter.setIntroAdapterListener(this);
			adapter.setPinAdapterListener(this);
			adapter.setCreditCardAdapterListener(this);
			adapter.setAddAddressListener(this);
			adapter.setArrivalTimeListener(this);
			adapter.setRequiredNotificationsListener(this);
		}
	}

	/**
	 * The first branch needs a successful event whose payload passes model validation. The second
	 * shows the unclaimed-guests message for one specific server error. Every other failure shows
	 * the general service error.
	 */
	@Subscribe
	public void onCheckInInfoFetched(CheckInManager.CheckInEvent event) {
		// Cleared before anything else, because loadData returns early while fetchingData is true
		// and is called from the success branch.
		model.fetchingData = false;
		if (view != null) {
			view.dismissLoading();
			view.showHeader();
			if (event.success && model.isRoomCheckInDetailsValid(event.payload)) {
				Activity activity = view.getActivity();
				// Stored under the key loadData checks, together with the profile extra, before it
				// builds the form.
				activity.getIntent().putExtra("extra_check_in_details", event.payload);
				// Must run before loadData, which reads arrivalTimeLabel from the CheckInData
				// extra written here.
				populateCheckInData(activity);
				loadData();
			} else if (event.throwable != null && event.throwable instanceof UnSuccessStatusException
					&& isUnclaimedServicePlanError((UnSuccessStatusException) event.throwable)) {
				view.showError(R.string.travel_plan_unclaimed_guests_error);
			} else {
				model.isRoomCheckInDetailsValid(event.payload);
				view.showError(R.string.general_service_error_banner_title,
						R.string.general_service_error_banner_message);
			}
		}
	}

	/**
	 * Returns true only for HTTP 404 whose nested systemError has code 200 and whose message and
	 * system match the literals case-insensitively; a null anywhere in the error chain gives
	 * false. exception.error is cast first, so an error body of another type throws
	 * ClassCastException.
	 */
	private boolean isUnclaimedServicePlanError(UnSuccessStatusException exception) {
		RoomCheckInTravelPlanError roomCheckInTravelPlanError = (RoomCheckInTravelPlanError) exception.error;
		return exception.statusCode == 404 && roomCheckInTravelPlanError != null
				&& roomCheckInTravelPlanError.roomCheckInError != null
				&& roomCheckInTravelPlanError.roomCheckInError.systemError != null && "unable to locate swid/guid for TransactionalGuest"
				.equalsIgnoreCase(roomCheckInTravelPlanError.roomCheckInError.systemError.message) && "SF"
				.equalsIgnoreCase(roomCheckInTravelPlanError.roomCheckInError.systemError.system)
				&& roomCheckInTravelPlanError.roomCheckInError.systemError.code == 200;
	}

	/**
	 * On success with a network connection, stores the profile and its billing address, then
	 * starts the check-in fetch. The loading indicator stays up until onCheckInInfoFetched
	 * dismisses it. Offline or failed fetches dismiss loading and show an error.
	 */
	@Subscribe
	public void onProfileFetched(final ProfileManager.ProfileDataEvent event) {
		model.fetchingData = false;
		if (view != null) {
			if (event.isSuccess()) {
				if (model.hasNetworkConnection()) {
					Intent intent = view.getActivity().getIntent();
					intent.putExtra("extra_profile", event.payload);
					intent.putExtra("extra_profile_address", event.payload.getBillingAddress());

					// Set again before the request so any loadData call stays a no-op until
					// onCheckInInfoFetched clears it.
					model.fetchingData = true;
					// The reservation number comes from the intent extra if present, otherwise
					// null is passed.
					model.checkInManager.getCheckInData(intent != null && intent.hasExtra("extra_reservation_number")
							? intent.getStringExtra("extra_reservation_number") : null);

					Activity activity = view.getActivity();
					// Seeds the notification email from the profile email.
					model.setNotificationEmail(model.getProfileEmail(activity), activity);
				} else {
					view.dismissLoading();
					view.showNetworkError();
				}
			} else {
				view.dismissLoading();
				view.showError(R.string.ttl_error, R.string.general_service_error_banner_message);
			}

		}
	}

	/**
	 * Derives arrival time and guest requests from the fetched details into CheckInData and writes
	 * it back to the intent.
	 */
	private void populateCheckInData(Activity activity) {
		CheckInData checkInData = model.getCheckInData(activity);
		RoomCheckInDetails roomCheckInDetails = model.getRoomCheckInDetails(activity);
		String rawArrivalTime = null;
		String formattedArrivalTime = null;
		// For DME accommodations the raw value is the literal DME with a localized label, and no
		// date parsing is done.
		if (model.isDmeAccommodation(roomCheckInDetails)) {
			formattedArrivalTime = activity.getString(R.string.arriving_via_dme);
			rawArrivalTime = "DME";
		} else {
			// Otherwise the arrival date and time are converted to server format, then to an am/pm
			// label; a parse or argument failure is logged and leaves both values null.
			try {
				rawArrivalTime = DateTimeUtils
						.convertFromExpectedFormatToServerFormat(model.getArrivalDate(roomCheckInDetails),
								model.getArrivalTime(roomCheckInDetails));
				formattedArrivalTime = DateTimeUtils.convertFromServerToAmPmFormat(rawArrivalTime);
			} catch (ParseException | IllegalArgumentException pe) {
				DLog.e(pe, "Can not parse date");
			}
		}
		checkInData.arrivalTime = rawArrivalTime;
		checkInData.arrivalTimeLabel = formattedArrivalTime;
		checkInData.hasPreselectedArrivalTime = model.hasPreselectedArrivalTime(roomCheckInDetails);
		activity.getIntent().putExtra("extra_check_in_data", checkInData);

		// Re-read after the extra was just written, so the request selection below works on the
		// stored copy.
		RoomCheckInDetails checkInDetails = model.getRoomCheckInDetails(activity);
		CheckInData checkInDataDetails = model.getCheckInData(activity);

		// "TOPRR" profiles are not treated as guest requests
		AccommodationProfile firstRequest = null;
		// Picks the first selected profile whose code is not TOPRR; stays null when there are no
		// profiles or none qualify.
		if (model.hasProfiles(checkInDetails)) {
			for (AccommodationProfile accommodationProfile : model.getAccommodationProfiles(checkInDetails)) {
				if (accommodationProfile.selected && !"TOPRR"
						.equals(accommodationProfile.code)) {
					firstRequest = accommodationProfile;
					break;
				}
			}
		}
		checkInDataDetails.firstRequest = firstRequest;

		AccommodationProfile secondRequest = null;
		// Picks the first selected non-TOPRR profile whose code differs from firstRequest; with
		// selected codes TOPRR, A, A, B, first is A, the second A is skipped for its equal code,
		// and second is B. With no firstRequest this stays null.
		if (model.hasProfiles(checkInDetails)) {
			for (AccommodationProfile accommodationProfile : model.getAccommodationProfiles(checkInDetails)) {
				if (accommodationProfile.selected && checkInDataDetails.firstRequest != null
						&& !checkInDataDetails.firstRequest.code.equals(accommodationProfile.code) && !"TOPRR"
						.equals(accommodationProfile.code)) {
					secondRequest = accommodationProfile;
					break;
				}
			}
		}
		checkInDataDetails.secondRequest = secondRequest;

		checkInDataDetails.roomReadyOverLocation = model.getRoomReadyOverLocation(checkInDetails);
		activity.getIntent().putExtra("extra_check_in_data", checkInDataDetails);
	}

	/**
	 * Idle without a view or during a fetch. With both details and profile extras it builds and
	 * shows the form; without them it starts the profile fetch when online, or else shows a
	 * network error.
	 */
	public void loadData() {
		if (view != null) {
			Activity activity = view.getActivity();

			if (!model.fetchingData) {
				if (activity.getIntent().hasExtra("extra_check_in_details") && model.hasProfileExtra(view.getActivity())) {

					RequiredAdapter adapter = this.adapter;
					RequiredModel model = this.model;

					RoomCheckInDetails olciViewDetails = model.getRoomCheckInDetails(activity);
					CheckInData checkInData = model.getCheckInData(activity);

					// The three terms strings are null when the details or their generalInfo are
					// missing.
					RequiredViewModel requiredViewModel = new RequiredViewModel(model.getArrivalDate(olciViewDetails),
							model.getArrivalTimeFromCheckInData(checkInData), checkInData.arrivalTimeLabel,

							model.getDefaultArrivalTime(olciViewDetails), model.hasPreselectedArrivalTime(activity),
							model.getPinsCount(olciViewDetails), model.getPinsToSetCount(olciViewDetails),
							model.hasPinsEstablished(activity), OlciModel.getCheckInData(activity).emailNotification,
							OlciModel.getCheckInData(activity).mobileNotification,
							OlciModel.isPaymentMethodIdValid(OlciModel.getCard(activity)), olciViewDetails == null || olciViewDetails.generalInfo == null ? null : ParsingUtils
							.getParsedString(olciViewDetails.generalInfo.dtrTermsConditions), olciViewDetails == null || olciViewDetails.generalInfo == null ? null : ParsingUtils
							.getParsedString(olciViewDetails.generalInfo.dtrTermsConditionsTitle), olciViewDetails == null || olciViewDetails.generalInfo == null ? null : ParsingUtils
							.getParsedString(olciViewDetails.generalInfo.dtrTermsConditionsCopy));

					Address addressOlci = model.getAddressOlciData(activity);
					Address addressProfile = model.getAddressProfileData(activity);

					// Address lines are filled only when an olci or a profile address exists; the
					// model chooses between the two for each line.
					if (addressOlci != null || addressProfile != null) {
						requiredViewModel.firstLineAddress = model.getAddressFirstLine(addressOlci, addressProfile);
						requiredViewModel.secondLineAddress = model.getAddressSecondLine(addressOlci, addressProfile);
						requiredViewModel.thirdLineAddress = model.getAddressThirdLine(activity, addressOlci, addressProfile);
					}

					adapter.requiredViewModel = requiredViewModel;

					// Card fields are filled only when a card extra exists; otherwise they stay
					// unset and the card section shows its empty state.
					if (model.hasCardExtra(activity)) {
						RequiredModel requiredModel = this.model;
						OlciViewModel olciViewModel = this.adapter.requiredViewModel;
						olciViewModel.cardNumberLastFourDigits = model.getCardNumberLastFourDigits(activity);
						olciViewModel.cardExpirationMonth = model.getCardExpirationMonth(activity);
						olciViewModel.cardExpirationYear = model.getCardExpirationYear(activity);
						olciViewModel.cardExpirationMonthAccessibility =
								model.getCardExpirationMonthAccessibility(activity);
						olciViewModel.cardExpirationYearAccessibility =
								model.getCardExpirationYearAccessibility(activity);
						olciViewModel.cardLogoDrawableId = requiredModel.getCardLogoDrawableId(activity);
						olciViewModel.cardType = requiredModel.getCardType(activity);
					}

					// Sections are dropped from delegateAdapters by key; key 3 is the card section
					// and key 1 the notifications section, as the casts in onUseDifferentCard and
					// resetEmailAddress show.
					if (this.model.isDmeAccommodation(model.getRoomCheckInDetails(activity))) {
						this.adapter.delegateAdapters.remove(Integer.valueOf(2));
					}
					// Dropping the address section here matches validateForm, which counts a
					// profile address as satisfying hasAddress.
					if (model.hasProfileAddress(activity)) {
						this.adapter.delegateAdapters.remove(Integer.valueOf(5));
					}

					// With no pins to set for guests two and older, the pins section is dropped
					// and validateForm treats pins as valid.
					if (!model.hasPinsToSetForTwoYearsAndOlder(activity)) {
						this.adapter.delegateAdapters.remove(Integer.valueOf(4));
					}

					RoomCheckInDetails checkInDetails = OlciModel.getRoomCheckInDetails(activity);
					// A settlement or charge-account card on the reservation removes the card
					// section, and validateForm counts it as having a card.
					if (OlciModel.hasSettlementCard(checkInDetails) || OlciModel.hasChargeAccountCard(checkInDetails)) {
						this.adapter.delegateAdapters.remove(Integer.valueOf(3));
					}

					if (model.hasPinsEstablished(activity)) {
						this.adapter.requiredViewModel.pinsEstablished = true;
					}
					view.dismissLoading();
					view.showHeader();
					view.showForm(adapter);
					// Runs last so the Next button reflects the data just loaded.
					validateForm(activity);
				} else {
					// The form, alert and header are hidden before loading; the profile result
					// arrives in onProfileFetched, which carries the flow on.
					if (model.hasNetworkConnection()) {
						view.hideForm();
						view.hidePageAlert();
						view.hideHeader();
						view.showLoading();
						model.loadProfileData();
					} else {
						view.showNetworkError();
					}
				}
			}
		}
	}

	@Override
	public void onAddPin() {
		if (view != null) {
			view.navigateToPinsScreen();
			model.trackSetPinsButton();
		}
	}

	@Override
	public void onNewCardScanned() {
		if (view != null) {
			view.scanNewCreditCard();
		}
	}

	@Override
	public void onAddCardManually() {
		if (view != null) {
			model.trackRequiredAddCreditCardManually();
			view.addCreditCardManually(model.getProfileExtra(view.getActivity()),
					model.getChargeAccountId(view.getActivity()),
					model.getChargeAccountPaymentMethodId(view.getActivity()));
		}
	}

	/**
	 * Removes the card extra and clears the displayed card fields, resetting the logo id to 0. The
	 * card section is switched to its scan panel, and the form is revalidated. Next stays enabled
	 * only if the reservation already has a settlement or charge-account card.
	 */
	@Override
	public void onUseDifferentCard() {
		if (view != null) {
			view.getActivity().getIntent().removeExtra("extra_card");
			RequiredAdapter requiredAdapter = adapter;
			if (requiredAdapter.requiredViewModel != null) {
				OlciViewModel olciViewModel = requiredAdapter.requiredViewModel;
				olciViewModel.cardNumberLastFourDigits = null;
				olciViewModel.cardExpirationMonth = null;
				olciViewModel.cardExpirationYear = null;
				olciViewModel.cardExpirationMonthAccessibility = null;
				olciViewModel.cardExpirationYearAccessibility = null;
				olciViewModel.cardLogoDrawableId = 0;
			}
			// Key 3 is assumed to hold a RequiredCardAdapter; it may be absent after loadData
			// removed it, hence the null check.
			RequiredCardAdapter delegate = (RequiredCardAdapter) requiredAdapter.delegateAdapters
					.get(3);
			if (delegate != null) {
				delegate.showScanPanelOnly();
			}
			validateForm(view.getActivity());
		}
	}

	/**
	 * Only the pencil-icon path is tracked; tapping the card details opens the same screen
	 * untracked.
	 */
	@Override
	public void onEditCurrentCardViaPencilIcon() {
		model.trackRequiredTapOnEditCurrentCard();
		showPrePopulatedCreditCardScreen();
	}

	@Override
	public void onEditCurrentCardViaTapOnCCDetails() {
		showPrePopulatedCreditCardScreen();
	}

	@Override
	public void onScanPanelVisibilityChanged(boolean isVisible) {
		if (view != null) {
			model.setScanPanelVisible(view.getActivity(), isVisible);
		}
	}

	@Override
	public void onViewPaymentDetailsExpanded() {
	}

	/**
	 * Does nothing when no card extra is stored; otherwise opens the edit screen pre-filled with
	 * the stored card and the profile.
	 */
	private void showPrePopulatedCreditCardScreen() {
		if (view != null) {
			Activity activity = view.getActivity();
			Card card = model.getCard(activity);
			if (card != null) {
				CardInformation cardInformation = model.getCardInformation(activity, card);
				model.getCard(cardInformation);
				view.showPrepopulatedEditCreditCardScreen(cardInformation, model.getProfileExtra(activity));
			}
		}
	}

	@Override
	public void onAddAddressPressed() {
		if (view != null) {
			Activity activity = view.getActivity();
			CheckInData checkInData = model.getCheckInData(activity);
			// Writes the current CheckInData back to the intent before navigating, so the address
			// screen starts from it.
			activity.getIntent().putExtra("extra_check_in_data", checkInData);

			model.trackRequiredAddAddressButton();
			view.navigateToAddressScreen();
		}
	}

	@Override
	public void onEditAddressTap() {
		if (view != null) {
			model.trackEditAddress();
			view.navigateToAddressScreen();
		}
	}

	/**
	 * Tracking fires only when the toggle turns on, while the keyboard is dismissed on either
	 * change.
	 */
	@Override
	public void onSkipFrontDeskToggleChange(boolean isChecked) {
		if (isChecked) {
			model.trackSkipFrontDeskExpanded();
		}
		if (view != null) {
			UIUtils.clearFocusAndHideKeyboard(view.getActivity());
		}
	}

	/**
	 * The slider key is stored in the view model as is, and it is also converted with the
	 * reservation's arrival date to server format for CheckInData.
	 */
	@Override
	public void onArrivalTimeChanged(TimeSliderItem timeSliderItem) {
		if (view != null) {
			adapter.requiredViewModel.arrivalTime = timeSliderItem.key;
			Activity activity = view.getActivity();
			CheckInData checkInData = model.getCheckInData(activity);
			try {
				checkInData.arrivalTime = DateTimeUtils.convertFromAmPmToServerFormat(
						model.getArrivalDate(model.getRoomCheckInDetails(activity)), timeSliderItem.key);
			} catch (ParseException pe) {
				DLog.e(pe, "Can not parse date");
			}
			checkInData.arrivalTimeLabel = timeSliderItem.timeLabel;
			checkInData.hasPreselectedArrivalTime = true;
			activity.getIntent().putExtra("extra_check_in_data", checkInData);
		}
	}

	/**
	 * An empty email field with its checkbox checked is refilled with the profile email before
	 * validation runs.
	 */
	@Override
	public void validateNotificationEmailEntry(
			LabelTextFieldWithCheckbox emailTextField,
			LabelTextFieldWithCheckbox mobileTextField) {
		if (view != null) {
			if (TextUtils.isEmpty(emailTextField.getText()) && emailTextField.checkBox.checkBox.isChecked()
					&& view != null) {
				resetEmailAddress();
			}
			validate(emailTextField, mobileTextField);
			validateForm(emailTextField, mobileTextField, view.getActivity());
		}
	}

	@Override
	public void validateNotificationMobileEntry(
			LabelTextFieldWithCheckbox emailTextField,
			LabelTextFieldWithCheckbox mobileTextField) {
		if (view != null) {
			validate(emailTextField, mobileTextField);
			validateForm(emailTextField, mobileTextField, view.getActivity());
		}
	}

	@Override
	public void emailTextFieldLostFocus(
			LabelTextFieldWithCheckbox emailTextField,
			LabelTextFieldWithCheckbox mobileTextField) {
		if (view != null) {
			validate(emailTextField, mobileTextField);
		}
	}

	/**
	 * Checks run in order and the first match wins. Both fields empty puts an error on both, and
	 * both present but both invalid puts format errors on both. After that, an invalid mobile
	 * errors only that field, then an invalid email only that field; otherwise both errors are
	 * cleared. For example, a valid email with a bad mobile reaches the third branch and marks
	 * only the mobile field.
	 */
	private void validate(LabelTextFieldWithCheckbox emailTextField, LabelTextFieldWithCheckbox mobileTextField) {
		if (view != null) {
			if (model.hasEmptyNotificationFields(emailTextField.getText(), mobileTextField.getText())) {
				view.showError(mobileTextField, R.string.error_neither_email_mobile_provided);
				view.showError(emailTextField, R.string.error_neither_email_mobile_provided);
			} else if (!TextUtils.isEmpty(mobileTextField.getText())
					&& !TextUtils.isEmpty(emailTextField.getText())
					&& !model.isValidMobile(mobileTextField.getText(), view.getActivity())
					&& !model.isValidEmail(emailTextField.getText(), view.getActivity())) {
				view.showError(mobileTextField, R.string.error_mobile_number);
				view.showError(emailTextField, R.string.error_email_address_bad_formatted);
			} else if (!TextUtils.isEmpty(mobileTextField.getText()) && !model
					.isValidMobile(mobileTextField.getText(), view.getActivity())) {
				view.showError(mobileTextField, R.string.error_mobile_number);
			} else if (!TextUtils.isEmpty(emailTextField.getText()) && !model
					.isValidEmail(emailTextField.getText(), view.getActivity())) {
				view.showError(emailTextField, R.string.error_email_address_bad_formatted);
			} else {
				view.removeError(emailTextField);
				view.removeError(mobileTextField);
			}
		}
	}

	@Override
	public void mobileTextFieldLostFocus(
			LabelTextFieldWithCheckbox emailTextField,
			LabelTextFieldWithCheckbox mobileTextField) {
		if (view != null) {
			view.closeKeyboard();
			validate(emailTextField, mobileTextField);
		}
	}

	@Override
	public void validateForm(
			LabelTextFieldWithCheckbox emailTextField,
			LabelTextFieldWithCheckbox mobileTextField) {
		if (view != null) {
			validateForm(emailTextField, mobileTextField, view.getActivity());
		}
	}

	@Override
	public void onCheckboxUnchecked() {
		if (view != null) {
			view.clearFocusAndHideKeyboard();
		}
	}

	@Override
	public void clearFocusAndHideKeyboardOnDoneAction() {
		if (view != null) {
			view.clearFocusAndHideKeyboard();
		}
	}

	/**
	 * Field errors are cleared only when the whole form is valid; otherwise the errors set by
	 * validate stay.
	 */
	private void validateForm(LabelTextFieldWithCheckbox emailTextField,
							  LabelTextFieldWithCheckbox mobileTextField, Activity activity) {
		if (view != null && validateForm(activity)) {
			view.removeError(emailTextField);
			view.removeError(mobileTextField);
		}
	}

	/**
	 * Valid only when all four hold: a card from the reservation or the intent, pins set or not
	 * needed, a profile or entered address, and a valid notification choice from the adapter's
	 * email and mobile values. Next is toggled to match, and with no view it returns false without
	 * touching the button.
	 */
	private boolean validateForm(Activity activity) {
		boolean isValid = false;
		if (view != null) {
			RoomCheckInDetails roomCheckInDetails = OlciModel.getRoomCheckInDetails(activity);
			boolean hasCard = OlciModel.hasSettlementCard(roomCheckInDetails)
					|| OlciModel.hasChargeAccountCard(roomCheckInDetails)
					|| OlciModel.hasCardExtra(activity);
			boolean hasPinsValid = !model.hasPinsToSetForTwoYearsAndOlder(activity)
					|| model.hasPinsEstablished(activity);
			boolean hasAddress = model.hasProfileAddress(activity)
					|| activity.getIntent().hasExtra("extra_address");
			isValid = hasCard
					&& hasPinsValid
					&& hasAddress
					&& model.hasValidNotification(activity, adapter.getEmailNotification(), adapter.getMobileNotification());
			if (isValid) {
				view.enableNextButton();
			} else {
				view.disableNextButton();
			}
		}
		return isValid;
	}

	/**
	 * Writes the profile email into the notifications section's view model and its holder text;
	 * skipped when that section or its view model is absent.
	 */
	private void resetEmailAddress() {
		if (view != null) {
			String profileEmail = model.getProfileEmail(view.getActivity());
			RequiredNotificationsAdapter adapter = ((RequiredNotificationsAdapter) this.adapter.delegateAdapters
					.get(1));
			if (adapter != null && adapter.requiredViewModel != null) {
				adapter.requiredViewModel.emailNotification = profileEmail;
				adapter.holder.setEmailText(adapter.requiredViewModel.emailNotification);
			}
		}
	}

	@Override
	public void onPrivacyPolicyTap() {
		if (view != null) {
			view.openPrivacyPolicyWebPage(Uri.parse("https://policy-site.example"));
		}
	}

	@Override
	public String getStickyListenerId() {
		return stickyListenerId;
	}

}
