/*
 * Drives the required-information step of online check-in: it shows the form in a RecyclerView and
 * acts as the view that RequiredPresenter updates. The host activity must implement
 * NavigationHandler and PrivacyPolicyListener, and every screen change is forwarded to it. The
 * presenter is injected in onCreate, attached in onViewCreated and detached in onDestroyView, and
 * it is registered on the bus only between onResume and onPause. The list scroll position and the
 * notification contacts are saved into the activity's intent on pause, so they are still there
 * when the user comes back from a sub-screen. Before opening the pins or address screen,
 * accessibilityAction records which heading should get accessibility focus when this screen is
 * laid out again.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;

import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponentProvider;
import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.RequiredModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.RequiredPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.RequiredView;
import com.evtetec.wdpro.eservices_ui.olci.ui.UIUtils;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.interfaces.PrivacyPolicyListener;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.DividerItemDecoration;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.LabelTextFieldWithCheckbox;
import com.evtetec.wdpro.eservices_ui.olci.utils.CCUtils;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.evtetec.wdpro.support.widget.Loader;

import javax.inject.Inject;

public class RequiredFragment extends OlciBaseFragment implements ViewTreeObserver.OnGlobalLayoutListener,
		RequiredView {

	/**
	 * Activities containing this fragment MUST implement this interface
	 */
	public interface NavigationHandler {

		void navigateToPinsFragment();
		void navigateToAddressFragment();
		/**
		 * scanNewCreditCard passes this fragment; the scan result is then handled in
		 * onActivityResult below, matched by CreditCardScanUtil.REQUEST_CODE.
		 */
		void navigateToScanCardFragment(Fragment srcFragment);
		void navigateToReviewFragment();
		void navigateToAddNewCardFragment(Profile profile, String chargeAccountId, String chargeAccountPaymentId);
		void navigateToAddNewScannedCardFragment(Profile profile, String chargeAccountId,
												 String chargeAccountPaymentId, Card card);
		void navigateToEditCardFragment(CardInformation cardInformation, Profile profile);
		void navigateToRoomLocationRequestFragment();
	}

	/**
	 * Null until onCreate runs the injection. It is protected, so RequiredRetryListener and the
	 * injector in this package can reach it.
	 */
	@Inject
	protected RequiredPresenter presenter;

	private Loader loader;
	private RecyclerView recyclerView;
	private Button buttonNext;
	private View errorView;

	// Checkin screens navigation dependency
	NavigationHandler navigationHandler;
	private PrivacyPolicyListener privacyPolicyListener;

	public static RequiredFragment newInstance() {
		return new RequiredFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Each cast is rethrown with a clearer message, so attaching to a host that lacks either
		// interface fails at once rather than at the first navigation.
		try {
			navigationHandler = (NavigationHandler) context;
		} catch (ClassCastException cce) {
			throw new ClassCastException("Activity must implement NavigationHandler interface");
		}
		try {
			privacyPolicyListener = (PrivacyPolicyListener) context;
		} catch (ClassCastException cce) {
			throw new ClassCastException("Activity must implement PrivacyPolicyListener interface");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ResortOlciComponentProvider) getActivity().getApplication()).getResortOlciComponentProvider().inject(this);
		// Injection must come first, because presenter is null until then; the model then gets its
		// authentication manager from the application's commons component.
		presenter.model.setAuthenticationManager(((CommonsComponentProvider) getActivity().getApplication())
				.getCommonsComponent().getAuthenticationManager());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each tracking call is guarded by a flag on the model. Start-of-check-in tracking also
		// needs an attached view to get the activity; onViewCreated has already set it by this
		// point.
		if (!presenter.model.locationTracked) {
			presenter.model.trackLocation();
		}
		if (presenter.view != null && !presenter.model.checkInTracked) {
			presenter.model.trackStartCheckIn(presenter.view.getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View viewCheckin = inflater.inflate(R.layout.fragment_checkin, container, false);
		loader = (Loader) viewCheckin.findViewById(R.id.loader_required_info);
		buttonNext = (Button) viewCheckin.findViewById(R.id.btn_next);
		errorView = viewCheckin.findViewById(R.id.olci_entry_error);

		recyclerView = (RecyclerView) viewCheckin.findViewById(R.id.recycler_check_in);

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

		recyclerView.setLayoutManager(layoutManager);
		// Draws the divider drawable between rows, using margin_normal as the spacing dimension.
		recyclerView.addItemDecoration(new DividerItemDecoration(container.getContext(), R.drawable.divider,
				getResources().getDimensionPixelSize(R.dimen.margin_normal)));

		buttonNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (presenter.view != null) {
					// Continue tracking needs an attached view and reports whether the delegate
					// adapters at indexes 5 and 3 exist; navigation to the review screen happens
					// whether or not tracking ran.
					presenter.model.trackContinueAction(presenter.view.getActivity(),
							presenter.adapter.delegateAdapters.get(5) != null,
							presenter.adapter.delegateAdapters.get(3) != null);
				}
				navigationHandler.navigateToReviewFragment();
			}
		});

		UIUtils.hideKeyboardOnViewsTap(getActivity(), viewCheckin);

		return viewCheckin;
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Cleared in onDestroyView; the presenter.view != null checks throughout this class depend
		// on this pairing.
		presenter.setView(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		presenter.setView(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set the soft input mode to appropriate default value every time this fragment is re-opened
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Registered here and unregistered in onPause, so bus events reach the presenter only
		// while the screen is resumed.
		bus.register(presenter);

		// Data is reloaded on every resume, including after returning from the card, pins or
		// address screens.
		presenter.loadData();
		if (presenter.view != null) {
			presenter.model.trackState(presenter.view.getActivity());
		}
		presenter.model.reachabilityMonitor.startMonitor();

		// The scroll state is kept on the activity's intent and not in the fragment, so it
		// outlives this fragment's view while the user is on another check-in screen; onPause
		// writes it.
		Parcelable checkInListState = getActivity().getIntent().getParcelableExtra("list_state_key_required");
		if (checkInListState != null) {
			recyclerView.getLayoutManager().onRestoreInstanceState(checkInListState);
		}
		// -1 means no focus request is pending; otherwise a one-shot layout listener moves focus
		// once the list has been laid out.
		if (accessibilityAction != -1) {
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		bus.unregister(presenter);
		presenter.model.reachabilityMonitor.stopMonitor();
		// Keep the entered notification contacts in the check-in data of the activity
		if (presenter.view != null) {
			Activity activity = presenter.view.getActivity();
			RequiredModel.setNotificationEmail(presenter.adapter.getEmailNotification(), activity);
			String mobileNotification = presenter.adapter.getMobileNotification();
			CheckInData checkInData = RequiredModel.getCheckInData(activity);
			checkInData.mobileNotification = mobileNotification;
			activity.getIntent().putExtra("extra_check_in_data", checkInData);
		}
		// Uses the same key that onResume reads, so the next resume restores this scroll position.
		getActivity().getIntent().putExtra("list_state_key_required", recyclerView.getLayoutManager().onSaveInstanceState());
	}

	@Override
	public void showForm(RequiredAdapter adapter) {
		recyclerView.setAdapter(adapter);
		recyclerView.setVisibility(View.VISIBLE);
		// Starts at the top each time a form is shown, but a saved scroll state restored in
		// onResume can override this.
		recyclerView.scrollToPosition(0);
		buttonNext.setVisibility(View.VISIBLE);
		// setAccessibilityTraversalBefore exists only from API 22; it makes screen readers visit
		// the form before the Next button.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			recyclerView.setAccessibilityTraversalBefore(R.id.btn_next);
		}
	}

	@Override
	public void hideForm() {
		recyclerView.setVisibility(View.GONE);
		buttonNext.setVisibility(View.GONE);
	}

	@Override
	public void showLoading() {
		loader.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismissLoading() {
		loader.setVisibility(View.GONE);
	}

	@Override
	public void showError(int title, int message) {
		// Shows the in-page alert view and a cancelable error banner with a retry action; retry
		// calls presenter.loadData through RequiredRetryListener.
		showPageAlert();
		String titleText = getString(title);
		String messageText = getString(message);
		Banner.Builder builder = new Banner.Builder(messageText, getClass().getSimpleName(), getActivity());
		builder.isCancelable = true;
		builder.title = titleText;
		Banner.Builder retryBuilder = builder.withRetry();
		retryBuilder.bannerType = Banner.BannerType.ERROR;
		retryBuilder.addListener(new RequiredRetryListener(this)).show();
	}

	@Override
	public void showError(int message) {
		showPageAlert();
		String messageText = getString(message);
		// Unlike the title variant, the message is rendered as HTML, auto-linking is off and there
		// is no retry.
		Banner.Builder builder = new Banner.Builder(Html.fromHtml(messageText), getClass().getSimpleName(), getActivity());
		builder.isCancelable = true;
		builder.bannerType = Banner.BannerType.ERROR;
		builder.disableAutoLink = true;
		builder.show();
	}

	@Override
	public void enableNextButton() {
		buttonNext.setEnabled(true);
	}

	@Override
	public void disableNextButton() {
		buttonNext.setEnabled(false);
	}

	@Override
	public void navigateToPinsScreen() {
		// The codes 0 and 1 set here are read in onGlobalLayout to pick the heading to focus when
		// this screen is shown again.
		accessibilityAction = 0;
		navigationHandler.navigateToPinsFragment();
	}

	@Override
	public void navigateToAddressScreen() {
		accessibilityAction = 1;
		navigationHandler.navigateToAddressFragment();
	}

	@Override
	public void scanNewCreditCard() {
		presenter.model.trackRequiredScanCreditCard();
		navigationHandler.navigateToScanCardFragment(this);
	}

	@Override
	public void addCreditCardManually(Profile profile, String chargeAccountId, String chargeAccountPaymentId) {
		navigationHandler.navigateToAddNewCardFragment(profile, chargeAccountId, chargeAccountPaymentId);
	}

	@Override
	public void addScannedCreditCard(Profile profile, String chargeAccountId,
									 String chargeAccountPaymentId, Card extraCard) {
		navigationHandler.navigateToAddNewScannedCardFragment(profile, chargeAccountId,
				chargeAccountPaymentId, extraCard);
	}

	@Override
	public void showPrepopulatedEditCreditCardScreen(CardInformation cardInformation, Profile profileExtra) {
		navigationHandler.navigateToEditCardFragment(cardInformation, profileExtra);
	}

	@Override
	public void removeError(LabelTextFieldWithCheckbox field) {
		// Redisplaying the field's validation status is what clears the earlier one-time error.
		field.textField.displayValidationStatus();
	}

	@Override
	public void showError(LabelTextFieldWithCheckbox field, int messageResource) {
		field.showOneTimeError(getActivity().getString(messageResource));
	}

	@Override
	public void showNetworkError() {
		// Network problems use the banner's network-error mode rather than the retry banner,
		// though the in-page alert is still shown.
		showPageAlert();
		String title = getString(R.string.weak_or_no_connection);
		Banner.Builder builder = new Banner.Builder(title, getClass().getSimpleName(), getActivity());
		builder.withNetworkError = true;
		builder.show();
	}

	@Override
	public void clearFocusAndHideKeyboard() {
		UIUtils.clearFocusAndHideKeyboard(getActivity());
	}

	/**
	 * Assumes the host is CheckInActivity; any other host throws ClassCastException here and in
	 * hideHeader.
	 */
	@Override
	public void showHeader() {
		((CheckInActivity) getActivity()).getSnowballHeader().setVisibility(View.VISIBLE);
	}

	@Override
	public void hideHeader() {
		((CheckInActivity) getActivity()).getSnowballHeader().setVisibility(View.GONE);
	}

	@Override
	public void closeKeyboard() {
		KeyboardUtil.hideKeyboard(recyclerView);
	}

	@Override
	public void openPrivacyPolicyWebPage(Uri destination) {
		privacyPolicyListener.openPolicyPrivacyWebPage(destination);
	}

	/**
	 * Private because only the error methods open the alert; the presenter can close it through
	 * hidePageAlert.
	 */
	private void showPageAlert() {
		this.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hidePageAlert() {
		this.errorView.setVisibility(View.GONE);
	}

	@Override
	protected int getHeaderTitle() {
		return R.string.online_checkin_service;
	}

	@Override
	protected int getHeaderContentDescription() {
		return R.string.online_checkin_service_content_description;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled scans go to the superclass. A scan result is ignored
		// if the view is detached or no data came back.
		if (requestCode != CreditCardScanUtil.REQUEST_CODE || resultCode == Activity.RESULT_CANCELED) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (presenter.view != null && data != null) {
			// Convert the scanned card and open the add card screen with it
			Activity activity = presenter.view.getActivity();
			// The scan is converted to the check-in Card type, then into CardInformation, then
			// into a service Card, and it leaves through addScannedCreditCard, which opens the
			// add-card screen.
			com.evtetec.wdpro.eservices_ui.olci.dto.Card scannedCard =
					CCUtils.convertCard(CreditCardScanUtil.extractCard(data));
			CardInformation cardInformation = presenter.model.getCardInformation(activity, scannedCard);
			presenter.view.addScannedCreditCard(RequiredModel.getProfileExtra(activity),
					presenter.model.getChargeAccountId(activity),
					RequiredModel.getChargeAccountPaymentMethodId(activity),
					RequiredModel.getCard(cardInformation));
		}
	}

	/**
	 * Only records tracking; it does not consume the back press or navigate.
	 */
	public void onBackPressed() {
		presenter.model.trackRequiredBackButton();
	}

	private void focusViewForAccessibility(int viewId) {
		focusViewForAccessibility(recyclerView.findViewById(viewId));
	}

	@Override
	public void onGlobalLayout() {
		// Any value other than 0 or 1 leaves focus where it is.
		switch (accessibilityAction) {
			case 0:
				focusViewForAccessibility(R.id.txt_hotel_account_pin_title);
				break;
			case 1:
				focusViewForAccessibility(R.id.required_address_title);
				break;
			default:
				break;
		}
		// Removing the listener after the first layout makes focus move only once per resume;
		// accessibilityAction itself is not reset here.
		recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

}
