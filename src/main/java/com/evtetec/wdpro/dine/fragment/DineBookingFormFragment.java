/*
 * Runs the review-and-confirm screen for a dining reservation: it shows the chosen restaurant,
 * date, time and party size, and collects a contact email and phone, a payment card, guest-policy
 * acceptance and special requests. One mutable DineBookingForm holds the state for the whole
 * screen. It arrives serialized in the arguments or saved state, every widget listener writes into
 * it, and each change ends in updateBookingButtonVisualState, which enables the confirm button.
 * Submitting validates the two contact fields, plays a slide-and-dim animation and hands the form
 * to the host activity through OnDineBookingFormListener. Results come back as Otto bus events: a
 * successful order is tracked and inserted into the itinerary cache, that insert triggers
 * navigation to My Plans, and a failure shows an error banner whose retry submits again. onStart
 * asks the host for profile and payment data until the form holds a payment account.
 */
package com.evtetec.wdpro.dine.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.dine.model.DineBookingForm;
import com.evtetec.wdpro.dine.model.DineBookingSelection;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.event.ConfirmDismissEvent;
import com.evtetec.wdpro.dine.model.event.UserLoginEvent;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.ProfileManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.CardPaymentMethodUtils;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.util.DineFacilityUtils;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.util.FontUtils;
import com.evtetec.wdpro.dine.util.PhoneNumberValidator;
import com.evtetec.wdpro.dine.util.TenDigitPhoneNumberFormattingTextWatcher;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dine.view.TextViewWithClickableSpans;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.model.InsertItineraryItemsEvent;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.utils.CreditCardLogos;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.business.dining.DineOrderConfirmation;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.DiningOrderItem;
import com.evtetec.wdpro.service.model.dining.SpecialRequest;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccount;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.support.widget.ProgressWheel;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * Every lifecycle and callback method dereferences mDineBookingForm, so the fragment requires a
 * form from newInstance or from saved state before onViewCreated runs.
 */
public class DineBookingFormFragment extends DineBaseFragment {

	/**
	 * Callbacks into the host activity; the fragment performs no navigation or network submission
	 * itself, and onAttach rejects any host that does not implement this interface.
	 */
	public interface OnDineBookingFormListener {
		/**
		 * Called from submitDiningOrder only after both contact fields validate; the outcome comes
		 * back later as a DineBookingManager.SubmitDiningOrderEvent.
		 */
		void onConfirmDiningOrder(DineBookingForm form);

		void showSpecialRequestView(DiningFacility diningFacility, SpecialRequest.SpecialRequestForm
				specialRequestForm);

		void showGuestPolicies(TermsAndContidions termsAndContidions);

		/**
		 * The add-card button passes null phone and card so the screen starts empty, while tapping
		 * the card row in one-time mode passes the form's phone number and current one-time card.
		 */
		void showAddNewCardView(String chargeAccountId, String paymentMethodId, String phoneNumber, Card card);

		/**
		 * Used when the card row is tapped while the profile's stored card, not a one-time card,
		 * is in use.
		 */
		void showEditCardView(CardInformation cardInformation, Profile profile, String cardPhoneNumber);

		void showScanCardView();

		/**
		 * Called after a successful submission; its completion arrives as an
		 * InsertItineraryItemsEvent, which onItineratyItemInserted turns into navigation.
		 */
		void insertSubmittedOrderToCache(DiningItem diningItem);

		void navigateToMyPlans(DineReservationItemPresenter reservationItem);

		/**
		 * Results are delivered back as a ProfileManager.UserIdProfileAndPaymentEvent handled by
		 * onProfileAndPaymentAccountsFetched.
		 */
		void fetchProfileAndPayment();
	}

	/**
	 * Banner actions for a failed submission: retry resubmits the same form unchanged, and dismiss
	 * plays the submit animation in reverse so the form becomes usable again.
	 */
	private final ErrorBannerFragment.ErrorBannerListener mErrorBannerSubmitDineOrder = new ErrorBannerFragment.ErrorBannerListener() {
		@Override
		public void onErrorBannerRetry(String tag) {
			submitDiningOrder();
		}

		@Override
		public void onErrorBannerDismiss(String tag) {
			// Slides the confirm button from the bottom of the fragment view back to its own top,
			// the reverse of the slide in submitDiningOrder.
			ObjectAnimator objectAnimatorButton = ObjectAnimator.ofFloat(btnDineReservation, View.TRANSLATION_Y, getView().getBottom(),
					btnDineReservation.getTop())
					.setDuration(ANIMATION_DURATION);
			ObjectAnimator objectAnimatorOpac = ObjectAnimator.ofFloat(opacityLayer, View.ALPHA, ALPHA_OPACITY_LEVEL, ALPHA_NO_OPACITY)
					.setDuration(ANIMATION_DURATION);

			AnimatorSet backDropAnimat = new AnimatorSet();
			backDropAnimat.playTogether(objectAnimatorButton, objectAnimatorOpac);
			// The spinner and dim layer are hidden as soon as the reversal starts, while the
			// button slides back over the full duration.
			backDropAnimat.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					loaderConfirmReservation.setVisibility(View.GONE);
					opacityLayer.setVisibility(View.GONE);
				}
			});
			backDropAnimat.start();
		}
	};

	/**
	 * Key used for saved instance state; it differs from the argument key, and onCreate looks at
	 * saved state first.
	 */
	public static final String KEY_DINE_RESERVATION_FORM = "dine.reservation";
	private static final String DINE_ARG_DINE_BOOKING_FORM = "dine.reservation.form";
	/**
	 * Duration in milliseconds shared by every slide and fade on this screen.
	 */
	public static final int ANIMATION_DURATION = 300;

	/**
	 * Alpha of the dim layer while an order is being submitted; ALPHA_NO_OPACITY is its resting
	 * value.
	 */
	private static final float ALPHA_OPACITY_LEVEL = 0.4f;
	private static final float ALPHA_NO_OPACITY = 0f;

	/**
	 * Single source of truth for the screen: listeners and bus handlers write into it,
	 * updateBookingButtonVisualState reads it, and it is what gets saved and submitted.
	 */
	OnDineBookingFormListener mDineBookingFormListener;
	DineBookingForm mDineBookingForm;
	ScrollView mScrollViewContainer;
	ProgressWheel loaderConfirmReservation;
	View paymentInfoEmptyView;
	View paymentInfoPopulatedView;
	TextView btnDineReservation;
	Button btnAddSpecialRequest;
	View opacityLayer;

	// payment info
	private Loader progressPaymentInfo;
	private TextView txtCreditCard;
	private ImageView ivCreditCardType;
	private Loader loaderBlock;

	//primary contact
	private TextView tvPrimaryContactName;
	private FloatLabelTextField flDineEmail;
	private FloatLabelTextField flDineTelephone;

	/**
	 * Email then phone; submitDiningOrder validates both and requests focus on each failing field
	 * in this order, so when both fail the phone field ends with focus.
	 */
	private List<FloatLabelTextField> fieldsToValidate;

	/**
	 * Arguments carry the form under DINE_ARG_DINE_BOOKING_FORM, which onCreate reads only when
	 * there is no saved state.
	 */
	public static DineBookingFormFragment newInstance(DineBookingForm dineBookingForm) {
		Bundle args = new Bundle();
		args.putSerializable(DINE_ARG_DINE_BOOKING_FORM, dineBookingForm);

		DineBookingFormFragment fragment = new DineBookingFormFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails at attach time instead of at the first callback if the host cannot receive this
		// fragment's events.
		if (context instanceof OnDineBookingFormListener) {
			mDineBookingFormListener = (OnDineBookingFormListener) context;
		} else {
			throw new IllegalStateException(
					"Activity must implement interface: " + OnDineBookingFormListener.class.getName());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();

		// Saved state wins over arguments so edits made since creation survive recreation; if
		// saved state exists without the key, the arguments are not consulted and the form stays
		// null.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_DINE_RESERVATION_FORM)) {
				mDineBookingForm = (DineBookingForm) savedInstanceState.getSerializable(KEY_DINE_RESERVATION_FORM);
			}

		} else if (arguments != null && arguments.containsKey(DINE_ARG_DINE_BOOKING_FORM)) {
			mDineBookingForm = (DineBookingForm) arguments.getSerializable(DINE_ARG_DINE_BOOKING_FORM);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final DineBookingForm dineBookingForm = mDineBookingForm;
		// Requires onCreate to have set the form; the selection may still be null, in which case
		// the whole summary header is left as laid out.
		final DineBookingSelection dineBookingSelection = mDineBookingForm.bookingSelection;
		if (dineBookingSelection != null && view != null) {
			DiningFacility diningFacility = dineBookingSelection.mDiningFacility;
			// The summary header cannot be built without a facility, so a selection lacking one is
			// treated as a programming error.
			if (diningFacility == null) {
				throw new IllegalStateException("Dining facility cannot be null");
			}

			ImageView ivDineReservationImage = (ImageView) view.findViewById(R.id.iv_dine_reservation_image);
			TextView tvDineRestaurantName = (TextView) view.findViewById(R.id.tv_dine_restaurant_name);
			TextView tvDineRestaurantPark = (TextView) view.findViewById(R.id.tv_dine_restaurant_park);
			TextView tvDineRestaurantLocation = (TextView) view.findViewById(R.id.tv_dine_restaurant_location);

			//load image
			if (Strings.isNullOrEmpty(diningFacility.detailImageUrl)) {
				DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getContext(), ivDineReservationImage);
			} else {
				DineViewUtils.loadRoundedImageFromUrl(diningFacility.detailImageUrl, getContext(), ivDineReservationImage);
			}

			tvDineRestaurantName.setText(diningFacility.name);
			tvDineRestaurantPark.setText(diningFacility.ancestorResortArea);
			tvDineRestaurantLocation.setText(diningFacility.ancestorLand);
			tvDineRestaurantName.setContentDescription(getString(R.string.dine_accessibility_format_facility_info,
					diningFacility.name, diningFacility.ancestorResortArea, diningFacility.ancestorLand));

			// These two rows are only made visible here, for character dining; no branch in this
			// method hides them.
			if (DineFacilityUtils.isCharacterDining(diningFacility)) {
				TextView tvExperienceTypeHeader = (TextView) view.findViewById(R.id.tv_experience_type_header);
				TextView tvCharExperienceType = (TextView) view.findViewById(R.id.tv_experience_type_detail);
				tvCharExperienceType.setVisibility(View.VISIBLE);
				tvExperienceTypeHeader.setVisibility(View.VISIBLE);
			}

			//set date and time
			RelativeLayout rlHeader = (RelativeLayout) view.findViewById(R.id.rl_dine_reservation_date);
			rlHeader.setPadding(0, 0, 0, 0);

			TextView tvDineLunchTime = (TextView) view.findViewById(R.id.tv_dine_lunch_time);
			TextView tvDineReservationFor = (TextView) view.findViewById(R.id.tv_dine_meal_period_detail_header);
			TextView tvDineLunchMenbers = (TextView) view.findViewById(R.id.tv_dine_lunch_members_size);
			TextView tvDineReservationDay = (TextView) view.findViewById(R.id.tv_dine_reservation_day);
			TextView tvDineReservationDate = (TextView) view.findViewById(R.id.tv_dine_reservation_date);
			TextView tvConfirmationNumberHeader = (TextView) view.findViewById(R.id.tv_confirmation_number_header);
			TextView tvConfirmationNumber = (TextView) view.findViewById(R.id.tv_confirmation_number);
			tvConfirmationNumberHeader.setVisibility(View.GONE);
			tvConfirmationNumber.setVisibility(View.GONE);

			// Combines the selected date with the selected time in the destination time zone, in
			// which the date starts and the day names below are shown.
			Calendar calendar = TimeUtility.getDestinationCalendar();
			calendar.setTime(dineBookingSelection.mDate);
			// Hour and minute overwrite the time part of the selected date, so a selected day with
			// an 18:30 dine time yields that day at 18:30 in the destination zone, which the day
			// names below are computed from.
			calendar.set(Calendar.HOUR_OF_DAY, dineBookingSelection.mDineTime.getHourOfDay());
			calendar.set(Calendar.MINUTE, dineBookingSelection.mDineTime.getMinutes());

			// The date text is formatted from mDate in the destination zone, while the time text
			// follows the device's 12/24-hour setting.
			String shortDateFormat = TimeUtility.getShortMonthDateFormatterInDestinationTimeZone()
					.format(dineBookingSelection.mDate);
			String dateTimeForREservation = TimeUtility.getShortTimeFormatterBasedOnSystemSettings(getContext())
					.format(dineBookingSelection.mDineTime.getCalendarTime().getTime());
			// A missing meal period substitutes an empty string rather than failing.
			String reservationFor = String.format(getString(R.string.reservation_for),
					dineBookingSelection.mMealPeriod == null ? "" : dineBookingSelection.mMealPeriod.getMealType());
			String mPartySizeString = DineUtils.getGuestString(getContext(), dineBookingSelection.mPartySize);

			tvDineReservationDay.setText(
					getString(R.string.dine_ui_presentation_day_name, TimeUtility.getPresentationDayName(calendar.getTime())));
			tvDineReservationDate.setText(shortDateFormat);
			tvDineLunchTime.setText(dateTimeForREservation);
			tvDineReservationFor.setText(reservationFor);
			tvDineLunchMenbers.setText(mPartySizeString);

			// Day and date are silenced individually so a screen reader announces the header
			// container once, using the combined description set below.
			tvDineReservationDay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			tvDineReservationDate.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			rlHeader.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

			String fullWeekName = TimeUtility.getPresentationDayFullName(calendar.getTime());
			rlHeader.setContentDescription(getString(R.string.dine_accessibility_format_label_value,
					fullWeekName, shortDateFormat));
			tvDineLunchTime.setContentDescription(getString(R.string.dine_accessibility_format_label_value,
					getString(R.string.reservation_at_time), dateTimeForREservation));
			tvDineLunchMenbers.setContentDescription(
					getString(R.string.dine_accessibility_format_label_value, reservationFor, mPartySizeString));
		}

		//primary contact
		tvPrimaryContactName = (TextView) view.findViewById(R.id.tv_dine_primary_contact_name);
		flDineEmail = (FloatLabelTextField) view.findViewById(R.id.fl_dine_form_email);
		// Errors stay hidden while typing; they are shown only through showNotValid, on the
		// keyboard DONE action or on submit.
		flDineEmail.setIsNotValidShownOnFocus(false);
		// Both validators must pass, so an email must be non-empty and match the platform email
		// address pattern.
		flDineEmail.addValidator(new EmptyValidator());
		flDineEmail.addValidator(new RegExpValidator(Patterns.EMAIL_ADDRESS.pattern()));
		flDineEmail.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		flDineTelephone = (FloatLabelTextField) view.findViewById(R.id.fl_dine_form_telephone);
		flDineTelephone.setIsNotValidShownOnFocus(false);
		flDineTelephone.addValidator(new PhoneNumberValidator());
		flDineTelephone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		flDineTelephone.getEditText().setTag(getString(R.string.dine_telephone));
		// This formatting watcher is attached before setValidators adds its own watcher, which
		// strips the formatting again before storing the number in the form.
		flDineTelephone.getEditText().addTextChangedListener(new TenDigitPhoneNumberFormattingTextWatcher(getContext()));

		//fill primary contact if the form is not null
		if (dineBookingForm != null) {
			mDineBookingForm = dineBookingForm;
			fillPrimaryContactData();
		}

		fieldsToValidate = Arrays.asList(flDineEmail, flDineTelephone);
		setValidators(fieldsToValidate);

		progressPaymentInfo = (Loader) view.findViewById(R.id.progressbar_payments);
		paymentInfoEmptyView = view.findViewById(R.id.view_payment_info_empty);
		paymentInfoPopulatedView = view.findViewById(R.id.view_payment_info_populated);
		txtCreditCard = (TextView) view.findViewById(R.id.txt_credit_card);
		ivCreditCardType = (ImageView) view.findViewById(R.id.image_credit_card);

		TextView addCreditCardButton = (TextView) view.findViewById(R.id.btn_add_credit_card);
		addCreditCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An existing profile payment account makes the analytics event report a card
				// replacement instead of a first card.
				boolean isUpdateCreditCardScenario = mDineBookingForm.profilePaymentAccount != null;
				DineAnalyticsUtil.trackActionReviewConfirmAddReplaceCard(analyticsHelper, isUpdateCreditCardScenario);

				final String addCreditCardChargeAccountId = mDineBookingForm.getChargeAccountId();
				final String paymentMethodId = mDineBookingForm.getPaymentMethodId();
				// Null phone and card make the add-card screen start empty, unlike the card-row
				// tap below.
				mDineBookingFormListener.showAddNewCardView(addCreditCardChargeAccountId, paymentMethodId, null, null);
			}
		});

		TextView scanCardButton = (TextView) view.findViewById(R.id.btn_scan_cc);
		// When scanning is unavailable, the scan button is removed and the add button is
		// relabeled, so only one card entry path remains.
		if (CreditCardScanUtil.isCreditCardScanningAvailable()) {
			scanCardButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DineAnalyticsUtil.trackActionReviewConfirmScanCard(analyticsHelper);
					mDineBookingFormListener.showScanCardView();
				}
			});
		} else {
			scanCardButton.setVisibility(View.GONE);
			addCreditCardButton.setText(getString(R.string.dine_add_card));
		}

		Button updateCreditCardButton = (Button) view.findViewById(R.id.btn_edit_credit_card);
		// Switches to one-time payment and clears any earlier one-time reference and card, so
		// confirm stays disabled until a new reference is set on the form.
		updateCreditCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentInfoPopulatedView.setVisibility(View.GONE);
				paymentInfoEmptyView.setVisibility(View.VISIBLE);
				mDineBookingForm.useOneTimePayment = true;
				mDineBookingForm.oneTimePaymentReference = null;
				mDineBookingForm.oneTimeCard = null;
				updateBookingButtonVisualState();
			}
		});

		view.findViewById(R.id.layout_credit_card).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// One-time mode reopens the add-card screen prefilled with the current one-time
				// card; otherwise the profile's first card is converted to CardInformation for the
				// edit screen.
				if (mDineBookingForm.useOneTimePayment) {
					mDineBookingFormListener.showAddNewCardView(mDineBookingForm.getChargeAccountId(),
							mDineBookingForm.getPaymentMethodId(),
							mDineBookingForm.phoneNumber, mDineBookingForm.oneTimeCard);
				} else {
					CardPaymentMethod creditCard = CardPaymentMethodUtils
							.getFirstCardPaymentMethod(mDineBookingForm.profilePaymentAccount);
					CardInformation cardInformation = CardInformation
							.transformFromCardPaymentMethodFunction(mDineBookingForm.getChargeAccountId()).apply(creditCard);
					mDineBookingFormListener.showEditCardView(cardInformation, mDineBookingForm.profile, mDineBookingForm.phoneNumber);
				}

			}
		});

		// Shows whatever payment data the form already holds, for example after recreation; fresh
		// data arrives later through onProfileAndPaymentAccountsFetched.
		onPaymentAccountsFetched();

		//guest policies
		TextViewWithClickableSpans tvGuestPolies = (TextViewWithClickableSpans) view
				.findViewById(R.id.tv_booking_guest_policies_link);
		String guestPoliciesText = getString(R.string.dine_booking_guest_policies);
		// The clickable span runs from the first occurrence of this phrase to the end of the
		// string.
		int startSpan = guestPoliciesText.indexOf("Guest Policies");
		int lastSpan = guestPoliciesText.length();

		SpannableString termsAndConditionSpan = new SpannableString(guestPoliciesText);
		termsAndConditionSpan.setSpan(new GuestPoliciesURLSpan(), startSpan, lastSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
		// highlight suppresses the colored box drawn on a tapped link.
		if (tvGuestPolies.getLinksClickable()) {
			tvGuestPolies.setMovementMethod(LinkMovementMethod.getInstance());
			tvGuestPolies.setHighlightColor(getResources().getColor(android.R.color.transparent));
		}

		tvGuestPolies.setText(termsAndConditionSpan);

		CheckBox cbBookingGuestPolicies = (CheckBox) view.findViewById(R.id.cb_booking_guest_policies);
		cbBookingGuestPolicies.setFocusable(true);
		// The form's termsAndConditionsAccepted flag follows the checkbox, and the button state is
		// recomputed on each toggle.
		cbBookingGuestPolicies.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mDineBookingForm.termsAndConditionsAccepted = isChecked;
				updateBookingButtonVisualState();
			}
		});

		TextView tvOrderWarning = (TextView) view.findViewById(R.id.tv_order_warning);
		TextView tvOrderWarningTitle = (TextView) view.findViewById(R.id.tv_order_warning_title);
		View orderWarningLayout = view.findViewById(R.id.ll_order_warning_container);
		// If both flags are set, the extra magic hours warning takes precedence over the special
		// event warning.
		DiningOrderItem.SpecialFeature specialFeature = mDineBookingForm.diningOrder.getItem().getSpecialFeatures();

		if (specialFeature != null) {
			if (specialFeature.isExtraMagicHours()) {
				tvOrderWarning.setText(R.string.dine_warning_dine_order_extra_magic_hours);
				tvOrderWarningTitle.setText(R.string.dine_warning_dine_order_extra_magic_hours_title);
				orderWarningLayout.setVisibility(View.VISIBLE);
			} else if (specialFeature.isHardTicketEvent()) {
				tvOrderWarning.setText(R.string.dine_warning_dine_order_park_special_event);
				tvOrderWarningTitle.setText(R.string.dine_warning_dine_order_park_special_event_title);
				orderWarningLayout.setVisibility(View.VISIBLE);
			} else {
				orderWarningLayout.setVisibility(View.GONE);
			}
		} else {
			orderWarningLayout.setVisibility(View.GONE);
		}

		// The conflict card is shown only when both the conflicting facility and its dining item
		// are present; the message uses the item's facility name while the title uses the
		// facility's name.
		if (mDineBookingForm.conflictReservation != null) {
			final DiningFacility diningFacility = mDineBookingForm.conflictReservation.mDineFacility;
			final DiningItem conflictDiningItem = mDineBookingForm.conflictReservation.mDiningItem;
			if (diningFacility != null && conflictDiningItem != null) {
				LinearLayout conflictReservationLayout = (LinearLayout) getView().findViewById(R.id.layout_conflict_reservation);
				TextView tvCancelReservationMessage = (TextView) conflictReservationLayout
						.findViewById(R.id.cancel_reservation_warning);
				ImageView ivDineReservationImage = (ImageView) conflictReservationLayout
						.findViewById(R.id.iv_dine_reservation_image);
				ImageView ivDineConflictReservationImage = (ImageView) conflictReservationLayout
						.findViewById(R.id.iv_dine_reservation_conflict_image);
				TextView tvDineRestaurantName = (TextView) conflictReservationLayout
						.findViewById(R.id.tv_dine_restaurant_name);
				TextView tvDineRestaurantLocation = (TextView) conflictReservationLayout
						.findViewById(R.id.tv_dine_restaurant_location);
				TextView tvDineRestaurantPark = (TextView) conflictReservationLayout
						.findViewById(R.id.tv_dine_restaurant_park);

				tvCancelReservationMessage.setText(String.format(getString(R.string.dine_canceling_message), conflictDiningItem.getFacilityName
						()));
				tvDineRestaurantName.setText(diningFacility.name);

				Date startDateTime = conflictDiningItem.getStartDateTime();
				// A conflict without a start time gets an empty line rather than a label with no
				// time after it.
				SpannableString dateSpan = startDateTime == null ? new SpannableString("")
						:
						getFormattedText(getString(R.string.dine_conflict_reservation_at),
								TimeUtility.getShortTimeFormatterInDestinationTimeZone()
										.format(startDateTime));
				tvDineRestaurantPark.setText(dateSpan);

				// getFormattedText styles only the second part, so the guest count stands out
				// while the meal period label keeps the default font.
				int partySize = conflictDiningItem.getPartyMix().getNumberOfGuests();
				String mealPeriod = conflictDiningItem.getMealPeriod();
				SpannableString spannableStringGuestSize = getFormattedText(
						getString(R.string.dine_ui_conflict_reservation_for_part1, mealPeriod),
						DineUtils.getGuestString(getContext(), partySize));
				tvDineRestaurantLocation.setText(spannableStringGuestSize);

				ivDineConflictReservationImage.setVisibility(View.VISIBLE);

				if (Strings.isNullOrEmpty(diningFacility.detailImageUrl)) {
					DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getContext(), ivDineReservationImage);
				} else {
					DineViewUtils.loadRoundedImageFromUrl(diningFacility.detailImageUrl, getContext(), ivDineReservationImage);
				}

				conflictReservationLayout.setVisibility(View.VISIBLE);
			}
		}

		loaderConfirmReservation = (ProgressWheel) view.findViewById(R.id.progressbar_confirm_reservation);
		mScrollViewContainer = (ScrollView) view.findViewById(R.id.dine_booking_form_scroll);
		loaderBlock = (Loader) view.findViewById(R.id.progress_loader);
		opacityLayer = view.findViewById(R.id.dine_book_reservation_opacity_layer);

		btnAddSpecialRequest = (Button) view.findViewById(R.id.btn_add_special_request);
		btnAddSpecialRequest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap is tracked even when nothing opens; the special request view opens only
				// when the order, its item, the form wrapper and the inner form are all non-null.
				DineAnalyticsUtil.trackActionReviewConfirmSpecialRequestsCTA(analyticsHelper);
				DiningOrder diningOrder = mDineBookingForm.diningOrder;
				if (diningOrder != null) {
					DiningOrderItem diningOrderItem = diningOrder.getItem();
					if (diningOrderItem != null && diningOrderItem.getSpecialRequestForm() != null
							&& diningOrderItem.getSpecialRequestForm().getForm() != null) {
						mDineBookingFormListener
								.showSpecialRequestView(mDineBookingForm.bookingSelection.mDiningFacility,
										diningOrderItem.getSpecialRequestForm().getForm());
					}
				}
			}
		});

		btnDineReservation = (TextView) view.findViewById(R.id.btn_dine_book_reservation);
		btnDineReservation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Analytics are sent before submitDiningOrder validates, so a tap that then fails
				// validation is still tracked.
				DineBookingSelection bookingSelection = mDineBookingForm.bookingSelection;
				DineAnalyticsUtil.trackActionReviewConfirmSubmit(getActivity(),
						analyticsHelper,
						bookingSelection.mPartySize,
						bookingSelection.mDate,
						TimeUtility.getShortTimeFormatter().format(bookingSelection.mDineTime.getCalendarTime().getTime()),
						bookingSelection.mDiningFacility,
						bookingSelection.mFilter);

				submitDiningOrder();
			}
		});

		// The node is always reported enabled so a screen reader can focus the button even while
		// it is disabled, and the description states the real enabled state from host.isEnabled.
		btnDineReservation.setAccessibilityDelegate(new View.AccessibilityDelegate() {
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
				super.onInitializeAccessibilityNodeInfo(host, info);
				info.setEnabled(true);
				String contentDescription = host.isEnabled() ?
						getString(R.string.dine_format_content_desc_confirm_btn_enabled, btnDineReservation.getText()) :
						getString(R.string.dine_format_content_desc_confirm_btn_disabled, btnDineReservation.getText());
				info.setContentDescription(contentDescription);
			}
		});
		// The initial state is computed only after every input that feeds it has been wired and
		// prefilled.
		updateBookingButtonVisualState();

		// Counts the selected options across the accessibility and allergy lists, skipping null
		// entries; for example, two selected accessibility options and one allergy give 3.
		int countSpecialRequests = 0;
		DiningOrder diningOrder = mDineBookingForm.diningOrder;
		if (diningOrder != null && diningOrder.getItem() != null && diningOrder.getItem().getSpecialRequestForm() != null
				&& diningOrder.getItem().getSpecialRequestForm().getForm() != null) {

			Predicate<SpecialRequest.SpecialRequestOption> selectedFilter = new Predicate<SpecialRequest.SpecialRequestOption>() {
				@Override
				public boolean apply(SpecialRequest.SpecialRequestOption input) {
					if (input == null) {
						return false;
					}
					return input.isSelected();
				}
			};

			SpecialRequest.SpecialRequestForm specialRequestForm = diningOrder.getItem().getSpecialRequestForm().getForm();
			if (specialRequestForm.getAccessibilityRequests() != null && !CollectionsUtils
					.isNullOrEmpty(specialRequestForm.getAccessibilityRequests().getOptions())) {

				Iterable<SpecialRequest.SpecialRequestOption> optionIterable = specialRequestForm.getAccessibilityRequests().getOptions();
				countSpecialRequests += Iterables.size(Iterables.filter(optionIterable, selectedFilter));
			}

			if (specialRequestForm.getAllergies() != null && !CollectionsUtils
					.isNullOrEmpty(specialRequestForm.getAllergies().getOptions())) {

				Iterable<SpecialRequest.SpecialRequestOption> optionIterable = specialRequestForm.getAllergies().getOptions();
				countSpecialRequests += Iterables.size(Iterables.filter(optionIterable, selectedFilter));
			}
		}

		String addSpecialRequestLabel = getString(R.string.dine_booking_form_add_special_request);
		// A count of zero shows the plain label, and any positive count uses the quantity format.
		String addSpecialRequestPlusQuantity = countSpecialRequests > 0
				? String.format(getString(R.string.dine_booking_form_add_special_request_quantity), countSpecialRequests) : addSpecialRequestLabel;
		btnAddSpecialRequest.setText(addSpecialRequestPlusQuantity);

	}

	@Override
	public void onStart() {
		super.onStart();

		// The host is asked for profile and payment data on every start until a payment account is
		// stored on the form; otherwise the existing data is kept and the blocking loader is
		// removed.
		if (mDineBookingForm.profilePaymentAccount == null) {
			mDineBookingFormListener.fetchProfileAndPayment();
		} else {
			hideBlockingLoader();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The whole form is saved, so contact edits, the payment choice and policy acceptance
		// survive recreation.
		outState.putSerializable(KEY_DINE_RESERVATION_FORM, mDineBookingForm);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with disableConfirmToDismiss in onPause, so the behavior is active only while the
		// fragment is resumed.
		enableConfirmToDismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
		disableConfirmToDismiss();
	}

	@Override
	protected final String getHeaderTitle() {
		return getString(R.string.dine_booking_form_title);
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.fragment_dine_booking_form;
	}

	@Override
	protected final boolean showHeaderView() {
		return true;
	}

	/**
	 * Gives each field two listeners: a watcher that copies its text into the form and recomputes
	 * the button, and a keyboard DONE handler that shows errors.
	 */
	private void setValidators(List<FloatLabelTextField> inputFields) {
		if (inputFields == null) {
			return;
		}

		for (final FloatLabelTextField field : inputFields) {
			field.getEditText().addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}

				@Override
				public void afterTextChanged(Editable s) {

					// The flag follows whichever field was edited last: emptying email and then
					// typing in phone sets it back to false, and the empty checks on email and
					// phone in updateBookingButtonVisualState catch the other field.
					if (s.length() > 0) {
						mDineBookingForm.requiredFieldMissing = false;
					} else {
						mDineBookingForm.requiredFieldMissing = true;
					}

					if (field.getId() == R.id.fl_dine_form_email) {
						mDineBookingForm.email = flDineEmail.getText();
					} else if (field.getId() == R.id.fl_dine_form_telephone) {
						// Stores only the number without the formatting added by the watcher, for
						// example "(555) 123-4567" becomes "5551234567".
						String phoneNumber = PhoneNumberUtils.stripSeparators(flDineTelephone.getText());
						mDineBookingForm.phoneNumber = phoneNumber;
					}

					updateBookingButtonVisualState();
				}
			});

			field.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

					// Returning false leaves the action unconsumed, so the keyboard's default DONE
					// handling still runs after the error is shown.
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						if (!field.validate()) {
							field.showNotValid(true);
						}
					}

					return false;
				}
			});
		}
	}

	/**
	 * Enables confirm only when all three checks pass: policies accepted, contact fields present,
	 * and payment available; the reason strings are collected but only whether the set is empty is
	 * used.
	 */
	final void updateBookingButtonVisualState() {
		boolean enabled = false;

		if (mDineBookingForm != null && mDineBookingForm.diningOrder != null) {
			DineBookingForm dineBookingForm = mDineBookingForm;

			boolean termsAndConditals;
			boolean requiredField;
			boolean paymentAccount;

			ImmutableSet.Builder<String> reasonToDisable = ImmutableSet.builder();

			// terms and conditions validation
			termsAndConditals = dineBookingForm.termsAndConditionsAccepted;
			if (!termsAndConditals) {
				reasonToDisable.add("terms_and_conditions_not_confirmed");
			}

			// Needs the requiredFieldMissing flag clear and all four of first name, last name,
			// email and phone non-empty; first and last name come only from the fetched profile or
			// the initial form.
			requiredField = !(dineBookingForm.requiredFieldMissing ||
					Strings.isNullOrEmpty(dineBookingForm.firstName) ||
					Strings.isNullOrEmpty(dineBookingForm.lastName) ||
					Strings.isNullOrEmpty(dineBookingForm.email) ||
					Strings.isNullOrEmpty(dineBookingForm.phoneNumber));

			if (!requiredField) {
				reasonToDisable.add("required_filed_missing");
			}

			// payment account check
			if (!dineBookingForm.useOneTimePayment) {
				paymentAccount = CardPaymentMethodUtils.getFirstCardPaymentMethod(mDineBookingForm.profilePaymentAccount) != null;
			} else {
				paymentAccount = dineBookingForm.oneTimePaymentReference != null;
			}

			if (!paymentAccount) {
				reasonToDisable.add("missing_payment");
			}

			enabled = reasonToDisable.build().isEmpty();
		}

		// A null form or dining order leaves the button disabled.
		btnDineReservation.setEnabled(enabled);
	}

	private void populateCreditCardOnUI(Card creditCard) {

		if (creditCard == null) {
			return;
		}

		final String lastFourDigits;
		String cardNumber = creditCard.getCardNumber();

		// Only numbers longer than four characters show their tail, so a 16-digit number shows its
		// last four digits, while a null number or one with exactly four digits shows the
		// placeholder.
		if (cardNumber != null && cardNumber.length() > 4) {
			lastFourDigits = cardNumber.substring(cardNumber.length() - 4);
		} else {
			lastFourDigits = "xxxx";
		}

		String expYear = creditCard.getExpirationYear();
		// A present year goes through CreditCardUtils.ensureFourDigitYear; a missing one is only
		// logged and still passed to the format string as is.
		if (!Strings.isNullOrEmpty(expYear)) {
			expYear = CreditCardUtils.ensureFourDigitYear(expYear);
		} else {
			DLog.e("Expiry year on the credit card should be present.");
		}

		txtCreditCard.setText(getString(R.string.credit_card_entry, lastFourDigits, creditCard.getExpirationMonth(), expYear));
		// The card type is matched by short name first and by full name second; no match, or a
		// logo without a positive icon id, clears the image.
		CreditCardUtils.CreditCardType ccType = CreditCardUtils.CreditCardType.getFromShortName(creditCard.getCardType());
		if (ccType == null) {
			ccType = CreditCardUtils.CreditCardType.getFromName(creditCard.getCardType());
		}

		if (ccType != null && CreditCardLogos.getFromCreditCardType(ccType).iconResId > 0) {
			ivCreditCardType.setImageResource(CreditCardLogos.getFromCreditCardType(ccType).iconResId);
		} else {
			ivCreditCardType.setImageDrawable(null);
		}

		// Swaps the section to its populated state and hides the payment loader in the same step.
		paymentInfoEmptyView.setVisibility(View.GONE);
		progressPaymentInfo.setVisibility(View.GONE);
		paymentInfoPopulatedView.setVisibility(View.VISIBLE);
	}

	/**
	 * A one-time card takes priority; otherwise the profile's first card is shown unless one-time
	 * mode was chosen, and every remaining case shows the empty state.
	 */
	private void onPaymentAccountsFetched() {
		if (mDineBookingForm.oneTimeCard != null) {
			populateOneTimeCreditCard();
		} else {

			CardPaymentMethod creditCard = CardPaymentMethodUtils
					.getFirstCardPaymentMethod(mDineBookingForm.profilePaymentAccount);

			// After the user switches to one-time payment, the profile card stays hidden even when
			// the account has one.
			if (!mDineBookingForm.useOneTimePayment && creditCard != null) {
				populateCreditCardOnUI(creditCard.getCard());
			} else {
				progressPaymentInfo.setVisibility(View.GONE);
				paymentInfoEmptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The name line is always rewritten, while email and phone are set only when the form has
	 * values, so text the user typed is not cleared by empty data.
	 */
	private void fillPrimaryContactData() {
		if (mDineBookingForm != null) {
			tvPrimaryContactName.setText(String
					.format(getString(R.string.dine_guest_full_name_placeholder), mDineBookingForm.firstName,
							mDineBookingForm.lastName));

			setTextIfNeeded(flDineEmail, mDineBookingForm.email);

			String tenDigitPhone = mDineBookingForm.phoneNumber;
			if (tenDigitPhone != null) {
				// The stored digits-only number is formatted for display before it is placed in
				// the field.
				tenDigitPhone = DineUtils.formatPhoneNumber(mDineBookingForm.phoneNumber);
			}
			setTextIfNeeded(flDineTelephone, tenDigitPhone);
		}
	}

	/**
	 * A null or empty value leaves the field's current text untouched.
	 */
	private static void setTextIfNeeded(FloatLabelTextField field, String value) {
		if (field != null && !Strings.isNullOrEmpty(value)) {
			field.setText(value);
		}
	}

	/**
	 * Switching to one-time mode makes button validation and the card-row tap use the one-time
	 * path.
	 */
	private void populateOneTimeCreditCard() {
		mDineBookingForm.useOneTimePayment = true;
		populateCreditCardOnUI(mDineBookingForm.oneTimeCard);
	}

	/**
	 * Joins both parts and applies the style's typeface to part2 only; for a three-character part1
	 * and a seven-character part2 the span covers offsets 3 to 10, and with no typeface span the
	 * text stays plain.
	 */
	private SpannableString getFormattedText(String part1, String part2) {

		String finalTest = part1 + part2;
		SpannableString spannableStringGuestSize = new SpannableString(finalTest);

		int styleFont = R.style.sb_B1D;
		int start = part1.length();
		int len = finalTest.length();

		CalligraphyTypefaceSpan typefaceSpan = FontUtils.getCalligraphyTypefaceSpan(getContext(), styleFont);
		if (typefaceSpan != null) {
			spannableStringGuestSize.setSpan(typefaceSpan, start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannableStringGuestSize;
	}

	/**
	 * Resets the dim layer's alpha to zero so a later submit fade starts from fully clear.
	 */
	private void hideBlockingLoader() {
		loaderBlock.setVisibility(View.GONE);
		opacityLayer.setAlpha(ALPHA_NO_OPACITY);
		opacityLayer.setVisibility(View.GONE);
	}

	/**
	 * Validates every field without stopping at the first failure, so all errors are shown; only
	 * when both pass is the order animated and handed to the host.
	 */
	public final void submitDiningOrder() {
		boolean isValidationError = false;

		for (FloatLabelTextField field : fieldsToValidate) {
			if (!field.validate()) {
				field.showNotValid(true);
				field.requestFocus();
				isValidationError = true;
			}
		}

		if (isValidationError) {

			// Posted so the scroll runs after the error and focus changes have been laid out; it
			// scrolls to the bottom of the email field.
			mScrollViewContainer.post(new Runnable() {
				@Override
				public void run() {
					mScrollViewContainer.scrollTo(0, flDineEmail.getBottom());
				}
			});

		} else {
			// animate reservation btn and loader
			ObjectAnimator objectAnimatorButton = ObjectAnimator.ofFloat(btnDineReservation, View.TRANSLATION_Y,
					btnDineReservation.getTop(), getView().getBottom())
					.setDuration(ANIMATION_DURATION);
			ObjectAnimator objectAnimatorOpac = ObjectAnimator
					.ofFloat(opacityLayer, View.ALPHA, ALPHA_NO_OPACITY, ALPHA_OPACITY_LEVEL)
					.setDuration(ANIMATION_DURATION);

			AnimatorSet backDropAnimat = new AnimatorSet();
			backDropAnimat.playTogether(objectAnimatorButton, objectAnimatorOpac);
			backDropAnimat.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {

					opacityLayer.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animator animation) {

					ObjectAnimator objectAnimator = ObjectAnimator
							.ofFloat(loaderConfirmReservation, View.ALPHA, ALPHA_NO_OPACITY, 1f).setDuration(ANIMATION_DURATION);
					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.play(objectAnimator);
					animatorSet.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {
							// Raises the footer that holds the spinner within its parent's drawing
							// order, so it is drawn above its siblings.
							final LinearLayout llDineBookReservationFooter = (LinearLayout) getView()
									.findViewById(R.id.ll_dine_book_reservation_footer);
							llDineBookReservationFooter.bringToFront();

							loaderConfirmReservation.setVisibility(View.VISIBLE);

							//scroll to see loader
							mScrollViewContainer.post(new Runnable() {
								@Override
								public void run() {
									mScrollViewContainer.scrollTo(0, btnAddSpecialRequest.getBottom());
								}
							});

						}
					});
					animatorSet.start();
				}
			});
			backDropAnimat.start();

			// submit reservation
			mDineBookingFormListener.onConfirmDiningOrder(mDineBookingForm);
		}

	}

	/**
	 * Opens the guest policies only when the order carries terms and conditions; updateDrawState
	 * keeps the link styling but removes the underline.
	 */
	private final class GuestPoliciesURLSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {
			if (mDineBookingForm.diningOrder != null && mDineBookingForm.diningOrder.getTermsAndConditions() != null) {
				DineAnalyticsUtil.trackActionReviewConfirmGuestPolicies(analyticsHelper);
				mDineBookingFormListener.showGuestPolicies(mDineBookingForm.diningOrder.getTermsAndConditions());
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}

	/**
	 * A login event triggers a fresh fetch so the contact and payment data match the newly
	 * signed-in user.
	 */
	@Subscribe
	public void onUserLoginEvent(UserLoginEvent event) {
		if (event != null) {
			mDineBookingFormListener.fetchProfileAndPayment();
		}
	}

	/**
	 * On success, the confirmation number comes from the first order entry only and stays null
	 * when there is none; on failure, an error banner is shown whose retry calls submitDiningOrder
	 * again.
	 */
	@Subscribe
	public void onDiningOrderSubmitted(DineBookingManager.SubmitDiningOrderEvent event) {
		if (event.success) {
			DineOrderConfirmation diningOrderConfirmation = event.payload;
			String confirmationNumber = null;

			if (diningOrderConfirmation != null && diningOrderConfirmation.orderItems != null
					&& !CollectionsUtils.isNullOrEmpty(diningOrderConfirmation.orderItems.entries)
					&& diningOrderConfirmation.orderItems.entries.get(0) != null) {

				confirmationNumber = diningOrderConfirmation.orderItems.entries.get(0).confirmationNumber;
			}

			final DineBookingSelection bookingSelection = mDineBookingForm.bookingSelection;
			DineAnalyticsUtil.trackStateSuccessfulReservation(getActivity(), analyticsHelper,
					confirmationNumber,
					bookingSelection.mPartySize,
					bookingSelection.mDate,
					TimeUtility.getShortTimeFormatter().format(bookingSelection.mDineTime.getCalendarTime().getTime()),
					bookingSelection.mDiningFacility,
					bookingSelection.mFilter);

			mDineBookingFormListener.insertSubmittedOrderToCache(event.submittedDiningItem);
		} else {

			int messageId;
			Throwable currentError = event.throwable;

			// A non-success server status maps to the services message, an IOException maps to the
			// connection message, and any other error maps to the generic message.
			if (currentError instanceof UnSuccessStatusException) {
				messageId = R.string.booking_banner_error_services;
			} else if (currentError instanceof IOException) {
				messageId = R.string.booking_banner_error_connection;
			} else {
				messageId = R.string.booking_banner_error;
			}

			showErrorBanner(getString(messageId), mErrorBannerSubmitDineOrder, ENABLE_REFRESH_OPTION);
			DLog.e(getString(messageId) + event.throwable.getMessage());
		}
	}

	@Subscribe
	public void onItineratyItemInserted(InsertItineraryItemsEvent insertFpItemsEvent) {

		if (insertFpItemsEvent.success) {
			DLog.d("Success inserting an item in the cache");
		} else {
			DLog.e("Error inserting an item in the cache", insertFpItemsEvent.throwable);
		}

		// Navigates whether or not the cache insert succeeded, passing the conflict reservation,
		// which may be null.
		mDineBookingFormListener.navigateToMyPlans(mDineBookingForm.conflictReservation);
	}

	@Subscribe
	public void onProfileAndPaymentAccountsFetched(ProfileManager.UserIdProfileAndPaymentEvent event) {

		// On success, the profile's contact data replaces the form's name, email and phone, and
		// the first payment account is stored; the blocking loader is hidden whether or not the
		// fetch succeeded.
		if (event.success) {

			PaymentAccountsResult paymentAccountsResult = event.payload;
			Profile profile = event.profile;

			if (profile != null) {
				AuthenticationManager authenticationManager = ((CommonsComponentProvider) getActivity().getApplication())
						.getCommonsComponent().getAuthenticationManager();

				mDineBookingForm.swid = authenticationManager.getUserSwid();
				mDineBookingForm.firstName = profile.getName().getFirstName().get();
				mDineBookingForm.lastName = profile.getName().getLastName().get();
				mDineBookingForm.email = profile.getEmail();

				if (!CollectionsUtils.isNullOrEmpty(profile.getPhones())) {
					// Only the profile's first phone is used, stripped to match how the phone
					// watcher stores numbers.
					String phoneNumber = PhoneNumberUtils.stripSeparators(profile.getPhones().get(0).getNumber());
					mDineBookingForm.phoneNumber = phoneNumber;
				}

				mDineBookingForm.profile = profile;
				fillPrimaryContactData();
			}

			List<PaymentAccount> paymentAccounts = paymentAccountsResult.getPaymentAccounts();
			// A null or empty list stores a null account, which leaves confirm disabled in profile
			// mode and makes onStart fetch again.
			PaymentAccount paymentAccount = paymentAccounts == null || paymentAccounts.isEmpty() ? null : paymentAccounts
					.get(0);
			mDineBookingForm.profilePaymentAccount = paymentAccount;
			onPaymentAccountsFetched();

		} else {
			DLog.e("Fetch payments unavailable");
		}

		hideBlockingLoader();
	}

	@Subscribe
	public void onOneTimePaymentReferenceUpdated(DineBookingManager.OneTimePaymentReferenceUpdatedEvent event) {
		// Requires a payload and a card on the event, but the card displayed is the one already
		// stored in mDineBookingForm.oneTimeCard.
		if (event != null && event.payload != null && event.card != null) {
			populateOneTimeCreditCard();
		}
	}

	@Subscribe
	public void onConfirmDismissInteraction(ConfirmDismissEvent event) {
		ObjectAnimator animator;
		// Slides the confirm button off the bottom while the confirm-dismiss prompt is open, and
		// slides it back when the prompt closes.
		if (event.isConfirmDismissOpen) {
			animator = ObjectAnimator.ofFloat(btnDineReservation, View.TRANSLATION_Y,
					btnDineReservation.getTop(), getView().getBottom()).setDuration
					(ANIMATION_DURATION);
		} else {
			animator = ObjectAnimator.ofFloat(btnDineReservation, View.TRANSLATION_Y,
					getView().getBottom(), btnDineReservation.getTop()).setDuration(ANIMATION_DURATION);
		}

		animator.start();
	}
}
