/*
 * Shows the check-in review screen: a list fed by the presenter's ReviewAdapter, an Agree button
 * that submits the check-in data, and a loader shown while the submission runs. The host activity
 * must implement three callback interfaces, which onAttach casts and stores; the fragment forwards
 * all navigation to them. onCreate injects the presenter, onViewCreated and onDestroyView bind and
 * clear presenter.view, and most callbacks skip work while that view is null. Each onResume
 * rebuilds the list model from the activity's stored check-in data, registers with the bus, starts
 * reachability monitoring and restores the scroll position; onPause reverses these steps and saves
 * the position into the activity intent.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponentProvider;
import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.OlciModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.ReviewModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.ReviewPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.ReviewView;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.ReviewViewModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.interfaces.PrivacyPolicyListener;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.DividerItemDecoration;
import com.evtetec.wdpro.eservices_ui.olci.utils.CCUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ListUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.widget.Loader;

import javax.inject.Inject;

/**
 * View implementation for the ReviewFragment.
 */
public class ReviewFragment extends OlciBaseFragment implements ViewTreeObserver.OnGlobalLayoutListener, ReviewView, ConfirmPanelListener {

	/**
	 * These view references are assigned in onCreateView, so methods that use them must not run
	 * before the view exists.
	 */
	private RecyclerView recycler;
	private Button btnAgree;
	private Loader loader;

	/**
	 * Public so ReviewFragment_MembersInjector can assign it; it is null until the injection in
	 * onCreate.
	 */
	@Inject
	public ReviewPresenter presenter;
	/**
	 * These three handlers all come from the host context in onAttach.
	 */
	private RequiredFragment.NavigationHandler navigationHandler;
	private NavigationReviewHandler navigationReviewHandler;
	private PrivacyPolicyListener privacyPolicyListener;

	/**
	 * Implemented by the host activity; the ReviewView navigation methods below delegate to it.
	 */
	public interface NavigationReviewHandler {
		void navigateToEditArrivalTimeFragment();

		void navigateToTermsAndConditionsFragment();

		void navigateToAddressFragment();

		void navigateToEditNotificationsFragment();

		void finishOLCIFlow();

		void closePreviousActivity();
	}

	public static ReviewFragment newInstance() {
		return new ReviewFragment();
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// If either cast in this block fails, the same message is thrown, so a host missing
		// RequiredFragment.NavigationHandler is reported as missing NavigationReviewHandler.
		try {
			navigationHandler = (RequiredFragment.NavigationHandler) context;
			navigationReviewHandler = (NavigationReviewHandler) context;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationReviewHandler interface");
		}
		try {
			privacyPolicyListener = (PrivacyPolicyListener) context;
		} catch (final ClassCastException e) {
			throw new ClassCastException("Activity must implement PrivacyPolicyListener interface");
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ResortOlciComponentProvider) getActivity().getApplication()).getResortOlciComponentProvider().inject(this);
		// Must follow the injection above, because presenter is null until then.
		presenter.model.stickyListenerId = getStickyListenerId();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_review, container, false);
		loader = (Loader) rootView.findViewById(R.id.loader_review_info);
		btnAgree = (Button) rootView.findViewById(R.id.btn_agree);
		btnAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The submit is tracked before the connection check, so it is recorded even when
				// the device is offline.
				presenter.model.trackSubmit();
				if (presenter.view != null) {
					// Online, the list, button and header are hidden and the loader is shown
					// before sending. Offline, only a network banner appears and the content stays
					// visible.
					if (presenter.model.hasNetworkConnection()) {
						presenter.view.hideContent();
						presenter.view.hideHeader();
						presenter.view.showLoading();
						presenter.model.sendCheckInData(presenter.view.getActivity());
					} else {
						presenter.view.showNetworkError();
					}
				}
			}
		});
		recycler = (RecyclerView) rootView.findViewById(R.id.recycler_review);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recycler.setLayoutManager(layoutManager);
		// Uses container's context, so this requires a non-null container; the divider is inset by
		// margin_normal.
		recycler.addItemDecoration(new DividerItemDecoration(container.getContext(), R.drawable.divider, getResources()
				.getDimensionPixelSize(R.dimen.margin_normal)));
		// The Agree button is only ever enabled here, never disabled. This happens once the last
		// row is fully visible: with 8 items it is enabled when position 7 is completely shown. It
		// is skipped if the button is already on or the scan panel is visible.
		recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(final RecyclerView view, final int dx, final int dy) {
				if (layoutManager.findLastCompletelyVisibleItemPosition() == view.getAdapter().getItemCount() - 1) {
					if (presenter.view != null && !presenter.view.agreeButtonIsEnabled()
							&& !ReviewModel.getCheckInData(presenter.view.getActivity()).scanPanelVisible) {
						presenter.view.enableAgreeButton();
					}
				}
			}
		});
		return rootView;
	}


	@Override
	public void onResume() {
		super.onResume();
		
		// Adjust-pan mode moves the window instead of resizing it when the keyboard opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Paired with the unregister in onPause, so the presenter receives bus events only while
		// the screen is resumed.
		bus.register(presenter);
		// The panel is enabled, back press is allowed, and this fragment receives the panel
		// callbacks; onPause undoes all three.
		confirmPanelConfiguration.enableConfirmPanel();
		confirmPanelConfiguration.preventBackPress(false);
		confirmPanelConfiguration.attachActionListener(this);
		if (presenter.view != null) {
			Activity activity = presenter.view.getActivity();
			ReviewAdapter adapter = presenter.adapter;
			ReviewModel model = presenter.model;
			RoomCheckInDetails roomCheckInDetails = ReviewModel.getRoomCheckInDetails(activity);
			Address addressProfileData = ReviewModel.getAddressProfileData(activity);
			Address addressOlciData = ReviewModel.getAddressOlciData(activity);
			CheckInData checkInData = ReviewModel.getCheckInData(activity);
			// Rebuilt on every resume from the activity's current check-in, address and card data,
			// so the list shows the latest values each time the screen returns to the foreground.
			// The last three terms values fall back to null when the room details or their
			// generalInfo are null.
			adapter.reviewViewModel = new ReviewViewModel(ReviewModel.getArrivalTimeFromCheckInData(checkInData),
					ReviewModel.getArrivalDate(roomCheckInDetails), checkInData.arrivalTimeLabel,
					model.isDmeAccommodation(roomCheckInDetails),
					ReviewModel.getAddressFirstLine(addressOlciData, addressProfileData),
					ReviewModel.getAddressSecondLine(addressOlciData, addressProfileData),
					ReviewModel.getAddressThirdLine(activity, addressOlciData, addressProfileData),
					ReviewModel.getCardNumberLastFourDigits(activity), ReviewModel.getCardExpirationMonth(activity),
					ReviewModel.getCardExpirationYear(activity),
					ReviewModel.getCardExpirationMonthAccessibility(activity),
					ReviewModel.getCardExpirationYearAccessibility(activity), model.getCardLogoDrawableId(activity),
					model.getCardType(activity), ReviewModel.getFirstRequest(checkInData),
					ReviewModel.getSecondRequest(checkInData), ReviewModel.isRoomReadyOverLocation(checkInData),
					OlciModel.getCheckInData(activity).emailNotification,
					OlciModel.getCheckInData(activity).mobileNotification,
					OlciModel.isPaymentMethodIdValid(OlciModel.getCard(activity)),
					roomCheckInDetails != null && roomCheckInDetails.generalInfo != null
							? ParsingUtils.getParsedString(roomCheckInDetails.generalInfo.dtrTermsConditions) : null,
					roomCheckInDetails != null && roomCheckInDetails.generalInfo != null
							? ParsingUtils.getParsedString(roomCheckInDetails.generalInfo.dtrTermsConditionsTitle) : null,
					roomCheckInDetails != null && roomCheckInDetails.generalInfo != null
							? ParsingUtils.getParsedString(roomCheckInDetails.generalInfo.dtrTermsConditionsCopy) : null);
			if (presenter.view != null) {
				RoomCheckInDetails accommodationDetails = ReviewModel.getRoomCheckInDetails(presenter.view.getActivity());
				// Drop delegate 5 when the first accommodation has no profile infos
				if (!(ReviewModel.hasAccommodation(accommodationDetails)
						&& accommodationDetails.travelPlanSegmentDetails.accommodation.get(0) != null
						&& !ListUtils.isEmpty(accommodationDetails.travelPlanSegmentDetails.accommodation.get(0).profileInfos))) {
					// The boxed Integer makes 5 be matched as a value or key, not taken as a
					// position.
					presenter.adapter.delegateAdapters.remove(Integer.valueOf(5));
				}
			}
			// Set only after the delegate set is final, so binding never uses the removed
			// delegate.
			presenter.view.setRecyclerAdapter(presenter.adapter);
		}
		if (presenter.view != null) {
			presenter.model.trackState(presenter.view.getActivity());
		}
		// Started on each resume and stopped in onPause.
		presenter.model.reachabilityMonitor.startMonitor();
		// This state lives in the activity intent, not the fragment, so it survives a new instance
		// of this fragment. It is applied only when onPause has stored one.
		final Parcelable parcelable = getActivity().getIntent().getParcelableExtra("list_state_key_review");
		if (parcelable != null) {
			recycler.getLayoutManager().onRestoreInstanceState(parcelable);
		}
		// -1 means no pending focus. Navigating to the address or room location screen sets 1 or
		// 2, and the layout listener then moves focus to that section's title after the list lays
		// out.
		if (accessibilityAction != -1) {
			recycler.getViewTreeObserver()
					.addOnGlobalLayoutListener(this);
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	protected int getHeaderTitle() {
		return R.string.review_screen_title;
	}

	@Override
	protected int getHeaderContentDescription() {
		return R.string.review_screen_title_content_description;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding here lets presenter code that checks view != null run from now until
		// onDestroyView.
		presenter.setView(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		presenter.setView(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		bus.unregister(presenter);
		presenter.model.reachabilityMonitor.stopMonitor();
		confirmPanelConfiguration.disableConfirmPanel();
		confirmPanelConfiguration.preventBackPress(true);
		confirmPanelConfiguration.attachActionListener(null);
		// Saved into the activity intent under the key that onResume reads, so the scroll position
		// is restored on return.
		getActivity().getIntent().putExtra("list_state_key_review", recycler.getLayoutManager().onSaveInstanceState());
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only non-cancelled scan results are handled here, converted into a card and passed to
		// the add-scanned-card screen. A scan result with null data, or arriving while the view is
		// unbound, is dropped and not passed to super. All other results go to super.
		if (requestCode == CreditCardScanUtil.REQUEST_CODE && resultCode != Activity.RESULT_CANCELED) {
			if (presenter.view != null && data != null) {
				Activity activity = presenter.view.getActivity();
				com.evtetec.wdpro.eservices_ui.olci.dto.Card card = CCUtils.convertCard(CreditCardScanUtil.extractCard(data));
				CardInformation cardInformation = presenter.model.getCardInformation(activity, card);
				presenter.view.addScannedCreditCard(ReviewModel.getProfileExtra(presenter.view.getActivity()),
						presenter.model.getChargeAccountId(presenter.view.getActivity()),
						ReviewModel.getChargeAccountPaymentMethodId(presenter.view.getActivity()),
						ReviewModel.getCard(cardInformation));
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void setRecyclerAdapter(final ReviewAdapter adapter) {
		recycler.setAdapter(adapter);
	}

	@Override
	public void navigateToEditArrivalTime() {
		navigationReviewHandler.navigateToEditArrivalTimeFragment();
	}

	@Override
	public void navigateToTermsConditionsScreen() {
		navigationReviewHandler.navigateToTermsAndConditionsFragment();
	}

	@Override
	public void navigateToAddressEditScreen() {
		// Set before navigating so that, on return, onResume schedules focus on the address title.
		accessibilityAction = 1;
		navigationReviewHandler.navigateToAddressFragment();
	}

	@Override
	public void navigateToEditNotificationsScreen() {
		navigationReviewHandler.navigateToEditNotificationsFragment();
	}

	@Override
	public void enableAgreeButton() {
		btnAgree.setEnabled(true);
	}

	@Override
	public void disableAgreeButton() {
		btnAgree.setEnabled(false);
	}

	@Override
	public boolean agreeButtonIsEnabled() {
		return btnAgree.isEnabled();
	}

	@Override
	public void scanNewCreditCard() {
		navigationHandler.navigateToScanCardFragment(this);
	}

	@Override
	public void addCreditCardManually(Profile profileExtra, String chargeAccountId,
	                                  String chargeAccountPaymentMethodId) {
		navigationHandler.navigateToAddNewCardFragment(profileExtra, chargeAccountId, chargeAccountPaymentMethodId);
	}

	@Override
	public void addScannedCreditCard(Profile profile, String chargeAccountId, String chargeAccountPaymentMethodId,
	                                 Card card) {
		navigationHandler.navigateToAddNewScannedCardFragment(profile, chargeAccountId, chargeAccountPaymentMethodId, card);
	}

	@Override
	public void showPrepopulatedEditCreditCardScreen(CardInformation cardInformation, Profile profileExtra) {
		navigationHandler.navigateToEditCardFragment(cardInformation, profileExtra);
	}

	@Override
	public void navigateToRoomLocationRequestScreen() {
		// Set before navigating so that, on return, focus goes to the room location request title.
		accessibilityAction = 2;
		navigationHandler.navigateToRoomLocationRequestFragment();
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
	public void showContent() {
		recycler.setVisibility(View.VISIBLE);
		btnAgree.setVisibility(View.VISIBLE);
		// Traversal ordering needs API 22 or later. On those versions screen readers visit the
		// list before the Agree button.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			recycler.setAccessibilityTraversalBefore(R.id.btn_agree);
		}
	}

	@Override
	public void hideContent() {
		recycler.setVisibility(View.GONE);
		btnAgree.setVisibility(View.GONE);
	}

	@Override
	public void finishOlciFlow() {
		// The confirm panel is disabled before the host finishes the flow.
		confirmPanelConfiguration.disableConfirmPanel();
		navigationReviewHandler.finishOLCIFlow();
	}

	@Override
	public void showErrorBanner(int titleId, int messageId) {
		final String title = getString(titleId);
		final String message = getString(messageId);
		// The banner is tagged with this class's simple name and shown as a cancelable
		// transactional error.
		Banner.Builder builder = new Banner.Builder(message, getClass().getSimpleName(), getActivity());
		builder.isCancelable = true;
		builder.title = title;
		builder.bannerType = Banner.BannerType.ERROR;
		builder.hierarchy = Banner.Hierarchy.TRANSACTIONAL;
		builder.show();
	}

	@Override
	public void showNetworkError() {
		Banner.Builder builder = new Banner.Builder(getString(R.string.weak_or_no_connection), getClass().getSimpleName(), getActivity());
		builder.withNetworkError = true;
		builder.show();
	}

	/**
	 * The host must be a CheckInActivity, or the cast in this method and in hideHeader throws
	 * ClassCastException.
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
	public void openPrivacyPolicyWebPage(Uri privacyUri) {
		privacyPolicyListener.openPolicyPrivacyWebPage(privacyUri);
	}



	/**
	 * these 3 are not important for this screen
	 */
	@Override
	public void onPanelOpened() {}

	@Override
	public void onPanelClosed() {}

	@Override
	public void onYesCancel() {
		// Confirming cancel in the panel asks the host to close the previous activity.
		navigationReviewHandler.closePreviousActivity();
	}

	public void onNoReturn() {}

	@Override
	public void onGlobalLayout() {
		// Any value other than 1 or 2 moves no focus, but the listener is still removed.
		switch (accessibilityAction) {
			case 1:
				focusViewForAccessibility(R.id.review_address_title);
				break;
			case 2:
				focusViewForAccessibility(R.id.room_location_request_title);
				break;
		}
		// Removing the listener makes it run once per registration, on the first layout after
		// onResume.
		recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

	private void focusViewForAccessibility(int viewId) {
		// findViewById on the recycler searches only its current child rows, so the title is found
		// only if its row is laid out.
		View titleTextView = recycler.findViewById(viewId);
		focusViewForAccessibility(titleTextView);
	}


}
