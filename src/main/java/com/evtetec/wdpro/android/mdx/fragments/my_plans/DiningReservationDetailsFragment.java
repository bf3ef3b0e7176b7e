/*
 * Books a dining reservation: it shows a summary of the chosen meal, a guest contact form and a
 * selectable list of payment cards, then submits the order. The factory stores the arguments,
 * onCreate loads the facility and its facets, onCreateView binds the views, and onActivityCreated
 * requests the profile and payment accounts, whose Otto event fills the form and the card list.
 * Pressing Book runs the booking-time conflict check, the form rules, the card check and the
 * policy check in that order before submitting. The submit event then hands the result to the host
 * activity through DiningReservationDetailsActions. The card list, the optional one-time card and
 * the selected card are shared state that every card redraw reads and rewrites.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.business.PaymentMethodCardParser;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.DiningDetailsWrapper;
import com.evtetec.wdpro.android.mdx.models.dining.DiningOrder;
import com.evtetec.wdpro.android.mdx.models.dining.OrderConfirmation;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.android.mdx.models.dining.SpecialRequest;
import com.evtetec.wdpro.android.mdx.models.dining.TermsAndContidions;
import com.evtetec.wdpro.android.mdx.models.my_plan.DiningReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryCalendar;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.utils.ToastAlerts;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.util.FacilityUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Fragment is responsible for loading and saving all the Dining information to the related cloud services.
 */
public class DiningReservationDetailsFragment extends BaseFragment implements BaseActivity.BackKeyListener {
	public static final String EXTRA_ORDER = "dining_order";
	public static final String EXTRA_TIME = "time";
	public static final String EXTRA_OFFER = "offer";
	/**
	 * Two hours is 7,200,000 ms, which fits in an int. Any existing dining reservation that starts
	 * this close to the new one, before or after, counts as a conflict.
	 */
	private final static int TWO_HOURS = 2 * 60 * 60 * 1000; // expressed in miliseconds
	/**
	 * Used by the length rule on the mobile field, so a phone number must have exactly ten
	 * characters to pass.
	 */
	private static final int PHONE_REQUIRED_LENGTH = 10;

	/**
	 * True when the facility's "tableService" facets include one with id "character-dining". The
	 * value is passed on to the confirmation screen.
	 */
	private boolean hasCharacterAppearance = false;

	/**
	 * Handed to Rules in isValid, which collects validation messages into this list.
	 */
	private List<String> mErrorMessages;

	private String mAncestorName;

	private String mFacilityName;
	private String mFacilityNumberId;

	private String mUserEmail;

	private Date mDiningDate;
	private String mDiningTime;
	private String mPartySize;

	private String mOffer;

	// --- Views
	private EditText mFirstName;
	private EditText mLastName;
	private EditText mEmail;
	private EditText mMobilePhone;
	private CheckBox mAcceptGuestPolicies;
	private Button mAddCreditCardButton;
	private RadioGroup mCreditCardsRadioGroup;

	private DiningApiClient diningApiClient;
	private ProfileManager profileManager;
	private OrderConfirmation orderConfirmation;
	private List<PaymentReference> mCardList;
	private SimpleDateFormat mDateFormat;
	private DiningOrder mDiningOrder;
	private PaymentMethodCardParser.PaymentAccounts mPaymentAccounts;
	/**
	 * A card the user entered for this booking only. It always sits in the slot after the profile
	 * cards, at index mCardList.size().
	 */
	private PaymentReference oneTimeCard;
	/**
	 * The card that will be charged on submit. save refuses to submit while it is null.
	 */
	private PaymentReference cardSelected;
	private DiningDetailsWrapper mWrapper;
	private Facility mFacility;
	private Map<String, List<Facet>> mFacilityFacets;
	private DiningReservationDetailsActions actionListener;
	/**
	 * Set only after a successful submit. It stops onBackPressed from thawing the held offer.
	 */
	private boolean reservationConfirmed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The wrapper read here is dereferenced at once, so the arguments must come from
		// getInstance. The facility and facet lookups run synchronously on the calling thread.
		super.onCreate(savedInstanceState);
		mErrorMessages = new ArrayList<>();
		mDateFormat = TimeUtility.getDisplayShortDateFormatterUSLocale();

		Bundle args = getArguments();
		mWrapper = (DiningDetailsWrapper) args.getSerializable("dining_detail");
		mDiningTime = args.getString(EXTRA_TIME);
		mOffer = args.getString(EXTRA_OFFER);
		mDiningOrder = (DiningOrder) args.getSerializable(EXTRA_ORDER);
		mFacility = apiClientregistry.getFacilityManager().getSingleFacilitySync(mWrapper.getFacilityId());
		mFacilityFacets = apiClientregistry.getFacetManager().getfacetsForFacilitySync(mWrapper.getFacilityId());

		// With no "tableService" key there is nothing to search. When the key exists,
		// Iterables.find with a null default returns null if no facet has the id, and that gives
		// false.
		if (mFacilityFacets.containsKey("tableService")) {
			List<Facet> tableServiceFacets = mFacilityFacets.get("tableService");
			hasCharacterAppearance = Iterables.find(tableServiceFacets,
					Facet.getNewInstanceOfFacetIdPredicate("character-dining"), null) != null;
		} else {
			hasCharacterAppearance = false;
		}

		mCardList = Lists.newArrayList();
	}

	/**
	 * The "dining_detail" key is a literal here and in onCreate. Both places must be changed
	 * together, or onCreate will read a null wrapper.
	 */
	public static DiningReservationDetailsFragment getInstance(String selectedTime, String selectedOffer, DiningDetailsWrapper
			wrapper, DiningOrder diningOrder) {
		DiningReservationDetailsFragment fragment = new DiningReservationDetailsFragment();

		Bundle args = new Bundle();
		args.putSerializable("dining_detail", wrapper);
		args.putString(EXTRA_TIME, selectedTime);
		args.putString(EXTRA_OFFER, selectedOffer);
		args.putSerializable(EXTRA_ORDER, diningOrder);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dining_reservation_data, container, false);

		TextView mealPeridoTv = (TextView) view.findViewById(R.id.mealPeriod);
		TextView partySizeTv = (TextView) view.findViewById(R.id.partySize);
		TextView mealTimeTv = (TextView) view.findViewById(R.id.mealTime);
		TextView mealDateTv = (TextView) view.findViewById(R.id.mealDate);
		TextView restaurantNameTv = (TextView) view.findViewById(R.id.restaurantName);
		TextView ancestorNameTv = (TextView) view.findViewById(R.id.ancestorName);

		// The facility was loaded in onCreate, so these fields are ready before any submit or
		// confirmation uses them.
		mFacilityNumberId = FacilityUtils.splitFacilityId(mFacility.getId());
		mFacilityName = mFacility.getName();
		mAncestorName = mFacility.getLevel3AncestorFacility().getName();
		mPartySize = mWrapper.getPartySize();
		mDiningDate = new Date(mWrapper.getSelectedDate());

		mealPeridoTv.setText(mWrapper.getMealPeriod());
		partySizeTv.setText(getString(R.string.my_plan_list_reservation_for, mPartySize));
		mealTimeTv.setText(mDiningTime);
		mealDateTv.setText(mDateFormat.format(mDiningDate));
		restaurantNameTv.setText(mFacilityName);
		ancestorNameTv.setText(mAncestorName);

		mFirstName = (EditText) view.findViewById(R.id.firstName);
		mLastName = (EditText) view.findViewById(R.id.lastName);
		mEmail = (EditText) view.findViewById(R.id.email);
		mMobilePhone = (EditText) view.findViewById(R.id.mobile);
		mAcceptGuestPolicies = (CheckBox) view.findViewById(R.id.acceptGuestPolicies);
		TextView acceptGuestPoliciesText = (TextView) view.findViewById(R.id.acceptGuestPoliciesText);

		String acceptGuestPoliciesString = getString(R.string.accept_guest_policies);
		// The clickable span covers the text from the first "Guest Policies" up to the end of the
		// localized string. Tapping it opens the terms screen through GuestPoliciesURLSpan.
		int mGuestPoliciesStart = acceptGuestPoliciesString.indexOf("Guest Policies");
		int mGuestPoliciesEnd = acceptGuestPoliciesString.length();

		SpannableString spannableAcceptGuestPoliciesString = new SpannableString(acceptGuestPoliciesString);
		spannableAcceptGuestPoliciesString.setSpan(new GuestPoliciesURLSpan(), mGuestPoliciesStart, mGuestPoliciesEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// A ClickableSpan only receives taps when LinkMovementMethod is installed, so the link
		// stays inert if the TextView has links disabled.
		if (acceptGuestPoliciesText.getLinksClickable()) {
			acceptGuestPoliciesText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		acceptGuestPoliciesText.setText(spannableAcceptGuestPoliciesString);

		Button addSpecialRequestButton = (Button) view.findViewById(R.id.addSpecialRequest);
		Button bookReservation = (Button) view.findViewById(R.id.bookReservation);

		bookReservation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});

		addSpecialRequestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// actionListener is assigned in onActivityCreated, which runs before the user can
				// tap this button.
				actionListener.showSpecialRequestScreen(mDiningOrder.getItem().getSpecialRequestForm().getForm());
			}
		});

		// credit cards
		mAddCreditCardButton = (Button) view.findViewById(R.id.add_credit_card);
		mCreditCardsRadioGroup = (RadioGroup) view.findViewById(R.id.credit_cards_list);

		mAddCreditCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values stay null when payment accounts have not loaded yet, and the payment
				// form still opens. Otherwise the charge account id and the first card method are
				// passed on.
				String chargeAccountId = null;
				PaymentMethodCardParser.CardPaymentMethod cardPaymentMethod = null;

				if (mPaymentAccounts != null) {
					chargeAccountId = mPaymentAccounts.getChargeAccountId();

					if (mPaymentAccounts.getCardPaymentMethods() != null && !mPaymentAccounts.getCardPaymentMethods()
							.isEmpty()) {
						// select the first one
						cardPaymentMethod = mPaymentAccounts.getCardPaymentMethods().get(0);
					}
				}

				// The result comes back through onActivityResult with request code 255 and is
				// handled by parseIntentAndUpdateView.
				actionListener.showPaymentForm(DiningReservationDetailsFragment.this, chargeAccountId, cardPaymentMethod);
			}
		});

		updateReservationWarningText(view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		// The host activity must implement DiningReservationDetailsActions. Otherwise this cast
		// throws.
		actionListener = (DiningReservationDetailsActions) baseActivity;

		diningApiClient = apiClientregistry.getDiningApiClient();
		profileManager = apiClientregistry.getProfileManager();

		setTitle(R.string.title_book_dining);
		// The reply arrives asynchronously in onFetchProfileAndPayment, which hides the progress
		// dialog shown next.
		profileManager.fetchProfileAndPaymentAccounts();
		showProgressDialog();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * When leaving without a confirmed reservation, the held table-service offer is released. The
	 * method returns false in every case, so the back key is never consumed here.
	 */
	@Override
	public boolean onBackPressed() {
		if (!reservationConfirmed) {
			diningApiClient.thawTableServiceOffer(mOffer);
		}

		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result with data from the payment form, request code 255, is handled.
		// A cancelled or empty result keeps the current card list.
		if (requestCode == 255 && resultCode == BaseActivity.RESULT_OK && data != null) {
			DLog.i("DiningReservationDetailsFragment onActivityResult coming FROM PAYMENTS ");
			parseIntentAndUpdateView(data);
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "plan_and_manage/DiningReservationDetailsFragment";
	}

	@Subscribe
	public void onFetchProfileAndPayment(final ProfileManager.ProfileAndPaymentEvent event) {
		DLog.i("DiningReservationDetailsFragment onFetchProfileAndPayment");
		hideProgressDialog();

		if (event.isSuccess()) {
			loadUserData(event.getProfile());
			mPaymentAccounts = event.getPayload();
			mCardList.clear();
			if (mPaymentAccounts != null && mPaymentAccounts.getCardPaymentMethods() != null) {
				List<PaymentMethodCardParser.CardPaymentMethod> cardPaymentMethods = mPaymentAccounts.getCardPaymentMethods();
				for (PaymentMethodCardParser.CardPaymentMethod cpm : cardPaymentMethods) {
					PaymentReference paymentReference = new PaymentReference(cpm);
					mCardList.add(paymentReference);
				}
			} else {
				DLog.w("get payment accounts returned no card payment methods");
			}
			populateCreditCardsList(0);
		} else {
			showGenericErrorDialogAndClose();
		}
	}

	@Subscribe
	public void onResponseRemoveItineraryItem(MyPlanApiClient.RemoveItineraryEvent event) {
		hideProgressDialog();
		if (event.isSuccess()) {
			analyticsHelper.trackStateWithSTEM("tools/dining/reservation/cancel/confirmation", getAnalyticsPageName(), analyticsHelper
					.getDefaultContext());
			ToastAlerts.showLongToastMessage(getActivity(), R.string.dining_res_canceled);
		} else {
			ToastAlerts.showLongToastMessage(getActivity(), R.string.my_plan_removing_itinerary_item_error);
		}

		// The back stack is popped only when orderConfirmation holds a value. Otherwise the user
		// stays on this form and can try booking again.
		if (orderConfirmation != null) {
			getFragmentManager().popBackStack();
		}
	}

	private void parseIntentAndUpdateView(Intent data) {
		// A one-time card is added locally. A card saved to the profile instead causes the profile
		// and payment accounts to be fetched again, which rebuilds mCardList.
		if (data.hasExtra("extra_one_time_card")) {
			PaymentReference paymentReference = (PaymentReference) data.getExtras().getSerializable(
					"extra_one_time_card");
			setOneTimeCard(paymentReference);
		} else if (data.hasExtra("extra_card")) {
			// when navigating out of this dining flow we need to reset our card list
			// when we get back here the selection can change
			profileManager.fetchProfileAndPaymentAccounts();
			showProgressDialog();
		}
	}

	private void setOneTimeCard(PaymentReference paymentReference) {
		oneTimeCard = paymentReference;
		// Passing mCardList.size() selects the one-time card's own slot. For example, with two
		// profile cards it sits at index 2 and becomes selected.
		populateCreditCardsList(mCardList.size());
	}

	private void loadUserData(Profile profile) {
		List<String> emails = profile.getEmails();
		mFirstName.setText(profile.getFirstName());
		mLastName.setText(profile.getLastName());

		// Only the first profile email is used. It is kept in mUserEmail and also pre-fills the
		// editable email field.
		if (emails != null && emails.size() > 0) {
			mUserEmail = emails.get(0);
			mEmail.setText(mUserEmail);
		}
	}

	/**
	 * Redraws every card row and checks the one at positionClicked. Slots 0 to size-1 are profile
	 * cards and slot size is the one-time card. The radio buttons sit inside inflated rows, not
	 * directly in the RadioGroup, so redrawing is what unchecks the others. cardSelected is not
	 * cleared, so it keeps its last value when no slot matches, for example when the list is
	 * empty.
	 */
	private void populateCreditCardsList(int positionClicked) {
		// This also detaches mAddCreditCardButton, which must happen before it is added again
		// below, because a view can have only one parent.
		mCreditCardsRadioGroup.removeAllViews();

		if (mCardList.size() == 1) {
			// just one card on profile (can't be one time card)
			View cardEntry = getCardEntryView(mCardList.get(0), 0);
			// With a single profile card and no one-time card, that card is checked whatever
			// position was passed in.
			if (oneTimeCard == null) {
				// ONLY ONE CARD ON PROFILE
				// this card is the default selection
				RadioButton button = (RadioButton) cardEntry.findViewById(R.id.radio_button);
				button.setChecked(true);
				cardSelected = mCardList.get(0);

			} else {
				// TWO CARDS (one of them is the one time card)
				if (positionClicked == 0) {
					RadioButton button = (RadioButton) cardEntry.findViewById(R.id.radio_button);
					button.setChecked(true);
					cardSelected = mCardList.get(0);
				}
			}
			mCreditCardsRadioGroup.addView(cardEntry);
		} else {
			for (int i = 0; i < mCardList.size(); i++) {
				View cardEntry = getCardEntryView(mCardList.get(i), i);

				if (positionClicked == i) {
					RadioButton button = (RadioButton) cardEntry.findViewById(R.id.radio_button);
					button.setChecked(true);
					cardSelected = mCardList.get(i);
				}

				mCreditCardsRadioGroup.addView(cardEntry);
			}
		}

		// The add-card button is shown only while no one-time card exists, so at most one one-time
		// card can be present.
		if (oneTimeCard != null) {
			View cardEntry = getCardEntryView(oneTimeCard, mCardList.size());
			if (positionClicked == mCardList.size()) {
				RadioButton button = (RadioButton) cardEntry.findViewById(R.id.radio_button);
				button.setChecked(true);
				cardSelected = oneTimeCard;
			}
			mCreditCardsRadioGroup.addView(cardEntry);
		} else {
			mCreditCardsRadioGroup.addView(mAddCreditCardButton);
		}
	}

	/**
	 * Each row is inflated fresh. Its click handler captures the row's card and slot, so tapping
	 * the row selects that slot and redraws the list.
	 */
	private View getCardEntryView(final PaymentReference item, final int position) {
		View view = getActivity().getLayoutInflater().inflate(R.layout
				.fragment_dining_reservation_credit_card_item, null);

		TextView title = (TextView) view.findViewById(R.id.item_title);
		TextView subtitle = (TextView) view.findViewById(R.id.item_subtitle);
		ImageView icon = (ImageView) view.findViewById(R.id.item_icon);
		RadioButton button = (RadioButton) view.findViewById(R.id.radio_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardSelected = item;
				populateCreditCardsList(position);
			}
		});

		// The title tells a one-time card apart from profile cards by comparing it with
		// oneTimeCard using equals.
		title.setText(item.equals(oneTimeCard) ? R.string.dining_use_new_credit_card : R.string
				.dining_use_card_on_profile);

		// Some card responses come without a masked number
		String maskedCardNumber = "xxxx";

		if (item.getMaskedCardNumber() != null) {
			// Every x is removed, in either case, so "XXXX1234" is shown as "1234". The "xxxx"
			// fallback for a missing number is shown as it is.
			maskedCardNumber = item.getMaskedCardNumber().replaceAll("(?i)x", "");
		}

		String expYear = item.getExpirationYear();
		// A four-digit year keeps its last two digits, so the expiry reads as month/yy. Any other
		// length is shown unchanged.
		if (expYear != null && expYear.length() == 4) {
			expYear = expYear.substring(2, 4);
		}

		subtitle.setText(getString(R.string.dining_credit_card_description, item.getCardType(), maskedCardNumber, item
				.getExpirationMonth() + "/" + expYear));

		// The card type is first looked up as a short name and then as a full name. If neither
		// matches, or the icon id is not positive, the image is cleared.
		CreditCardUtils.CreditCardType ccType = CreditCardUtils.CreditCardType.getFromShortName(item.getCardType());
		if (ccType == null ) {
		    ccType = CreditCardUtils.CreditCardType.getFromName(item.getCardType());
        }

		if (ccType != null && ccType.getIconResId() > 0) {
			icon.setImageResource(ccType.getIconResId());
		} else {
			icon.setImageDrawable(null);
		}

		return view;
	}

	/**
	 * Each call builds a new Rules object over the shared error list.
	 */
	private boolean isValid() {
		final Rules rule = new Rules(this.mErrorMessages);

		rule.addRule(mFirstName, Rule.required(getString(R.string.required_first_name)));
		rule.addRule(mLastName, Rule.required(getString(R.string.required_last_name)));
		rule.addRule(mEmail, Rule.required(getString(R.string.required_email)));

		rule.addRule(mMobilePhone, Rule.required(getString(R.string.required_mobile)));
		rule.addRule(mMobilePhone, Rule.length(PHONE_REQUIRED_LENGTH, getString(R.string.required_mobile_length)));

		//Check if user has plans close to the one we want to do a reservation on, then the form rules
		return isBookingDateValid() && rule.validate();
	}

	/**
	 * The check runs only for a logged-in user who has an itinerary calendar, and otherwise it
	 * passes. The selected date supplies the day and the parsed dining time supplies the hour,
	 * minute and second. For example, an 18:00 booking conflicts with a dining reservation at
	 * 19:30 (90 minutes apart) but not with one at 20:01.
	 */
	private boolean isBookingDateValid() {
		boolean isValid = true;
		ItineraryCalendar itineraryCalendar = session.getItineraryCalendar();

		if (itineraryCalendar != null && session.isUserLoggedIn()) {
			List<String> guestIds = Lists.newArrayList(session.getXid());
			List<ItineraryItem> itemList = itineraryCalendar.getItineraryItemsForGuestsAndDate(guestIds, new Date(mWrapper
					.getSelectedDate()));
			final Calendar reservationDateCal = Calendar.getInstance();
			final Calendar reservationTimeCal = Calendar.getInstance();
			reservationTimeCal.setTime(TimeUtility.parse(TimeUtility.getShortTimeFormatter(), mDiningTime));

			reservationDateCal.setTimeInMillis((mWrapper.getSelectedDate()));
			reservationDateCal.set(Calendar.HOUR_OF_DAY, reservationTimeCal.get(Calendar.HOUR_OF_DAY));
			reservationDateCal.set(Calendar.MINUTE, reservationTimeCal.get(Calendar.MINUTE));
			reservationDateCal.set(Calendar.SECOND, reservationTimeCal.get(Calendar.SECOND));

			final long reservationStartTime = reservationDateCal.getTimeInMillis();
			if (itemList != null) {
				for (final ItineraryItem item : itemList) {
					// Only dining reservations are compared. Other itinerary items on the same day
					// never block the booking.
					if (item instanceof DiningReservationItem) {
						final long itemStartTime = item.getStartDateTime().getTime();
						final long diff = Math.abs(reservationStartTime - itemStartTime);

						//if user has dining reservation in 2 hours time and doesn't want to replace it then
						//he can not book another dining reservation
						//First verify that booking is not near any other reservation
						if (diff <= TWO_HOURS) {
							showCancelConflictingReservationDialog(item);
							isValid = false;
							// The loop stops at the first conflict, so only one dialog is shown
							// even if several reservations are nearby.
							break;
						}
					}
				}
			}
		}
		return isValid;
	}

	private void showCancelConflictingReservationDialog(final ItineraryItem itineraryItem) {
		// The positive button keeps the existing reservation and only shows an informational
		// dialog. The negative button opens a confirmation for cancelling it.
		AlertDialogFragment.DialogListener dlgListener = new AlertDialogFragment.DialogListener() {
			@Override
			public void onDialogPositiveAnswer() {
				showConfirmDialog(R.string.dining_res_conflict_title,
						R.string.dining_keep_reservation_msg);
			}

			@Override
			public void onDialogNegativeAnswer() {
				showCancelReservationDialog(itineraryItem.getId());
			}
		};

		String time = TimeUtility.getShortTimeWith2HourDigitFormatter().format(itineraryItem.getStartDateTime());
		String date = TimeUtility.getFullDateFormatter().format(itineraryItem.getStartDateTime());

		String title = getString(R.string.dining_res_conflict_title);
		String message = getString(R.string.dining_res_conflict_msg, itineraryItem.getName(), date, time);

		AlertDialogFragment dialog = AlertDialogFragment.newInstanceCustomButtons(title, message, R.string
						.dining_keep_reservation,
				R.string.dining_cancel_reservation, dlgListener);

		showAlertDialog(dialog);
	}

	/**
	 * The outcome arrives in onResponseRemoveItineraryItem, which hides this progress dialog.
	 */
	private void cancelReservation(final String pReservationId) {
		showProgressDialog();
		apiClientregistry.getMyPlansApiClient().removeDiningItem(pReservationId);
	}

	/**
	 * Submission needs all four checks to pass: no time conflict, valid form fields, a selected
	 * card and accepted guest policies. Each failure shows its own dialog, and the form rules
	 * report through Rules.
	 */
	private void save() {
		if (isValid()) {
			//Then verify that a credit card is selected
			if (cardSelected != null) {
				//Now verify that guest policies are accepted
				if (mAcceptGuestPolicies.isChecked()) {

					showProgressDialog();

					// Both the profile email and the email typed into the form are sent. The reply
					// arrives in onResponseSubmitFullDiningOrder.
					diningApiClient.submitDiningOrder(mDiningOrder, cardSelected, mUserEmail, mEmail.getText().toString(), "",
							mFirstName.getText().toString(), mLastName.getText().toString(), mMobilePhone.getText().toString(), "18", null,
							null, null);
				} else {
					showConfirmDialog(R.string.guest_policies, R.string.guest_policies_msg);
				}
			} else {
				showConfirmDialog(R.string.common_error_title, R.string.credit_card_msg);
			}
		}
	}

	@Subscribe
	public void onResponseSubmitFullDiningOrder(final DiningApiClient.SubmitDiningOrderEvent event) {
		hideProgressDialog();

		if (event.isSuccess()) {
            // cardSelected cannot be null here, because save submits only after checking it.
            actionListener.showConfirmationScreen(event.getPayload().getConfirmationNumber(), mPartySize, mDiningTime, mWrapper.getSelectedDate
                    (), mFacilityName, mFirstName.getText().toString(), mLastName.getText
					() .toString(), mEmail.getText().toString(), mMobilePhone.getText().toString(), mWrapper.getLocation(),
                    cardSelected.getCardType(), cardSelected.getMaskedCardNumber(), mDiningOrder, hasCharacterAppearance,
                    mFacilityNumberId);
            // The plan cache is cleared so that later itinerary reads include the new reservation.
            // The confirmed flag stops the back key from thawing the booked offer.
            apiClientregistry.getMyPlansApiClient().clearCache();
            reservationConfirmed = true;
		} else {
			showRequestErrorDialog(getString(R.string.submit_dining_order_error));
			reservationConfirmed = false;
		}
	}

	private void showCancelReservationDialog(final String reservationId) {
		AlertDialogFragment.DialogListener dlgListener = new AlertDialogFragment.DialogListener() {
			@Override
			public void onDialogNegativeAnswer() {
			}

			@Override
			public void onDialogPositiveAnswer() {
				cancelReservation(reservationId);
			}
		};

		// Only the OK answer cancels the reservation. Cancel just closes the dialog.
		AlertDialogFragment dialog = AlertDialogFragment.newInstanceOkCancel(getString(R.string.cancel_dining_res_title),
				getString(R.string.cancel_dining_res_msg), dlgListener);
		showAlertDialog(dialog);
	}

	private void showRequestErrorDialog(final String msg) {
		showConfirmDialog(getString(R.string.title_book_dining), msg);
	}

	/**
	 * At most one warning is shown. Extra magic hours take priority over a hard-ticket park event,
	 * and with neither flag the container is hidden.
	 */
	private void updateReservationWarningText(View view) {
		TextView reservationWarningText = (TextView) view.findViewById(R.id.reservationWarningText);
		View reservationWarningContainer = view.findViewById(R.id.reservationWarning);

		//first just allow displaying one message
		if (mDiningOrder.getItem().getSpecialFeatures().isExtraMagicHours()) {
			reservationWarningText.setText(R.string.dining_order_extra_magic_hours);
			reservationWarningContainer.setVisibility(View.VISIBLE);
		} else if (mDiningOrder.getItem().getSpecialFeatures().isHardTicketEvent()) {
			reservationWarningText.setText(getString(R.string.dining_order_park_special_event, mWrapper.getLocation()));
			reservationWarningContainer.setVisibility(View.VISIBLE);
		} else {
			reservationWarningContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * The ClickableSpan set on the guest policies text. A tap opens the order's terms and
	 * conditions through the host activity.
	 */
	private class GuestPoliciesURLSpan extends ClickableSpan {
		@Override
		public void onClick(View widget) {
			actionListener.showTermsAndConditionsScreen(mDiningOrder.getTermsAndConditions());
		}
	}

	/**
	 * Implemented by the host activity, which performs all screen navigation for this fragment.
	 * showPaymentForm receives this fragment as the target for the payment result.
	 */
	public interface DiningReservationDetailsActions {
		void showPaymentForm(Fragment target, String chargeAccountId, PaymentMethodCardParser.CardPaymentMethod card);

		void showConfirmationScreen(String confirmationNumber, String partySize, String localTime, long dateSelected,
				String mFacilityName, String firstName, String
				lastName, String email, String mobile, String imageLocation, String cardType, String cardNumber,
				DiningOrder mDiningOrder, boolean hasCharacterAppearance, String facilityNumberId);

		void showSpecialRequestScreen(SpecialRequest.SpecialRequestForm specialRequestForm);

		void showTermsAndConditionsScreen(TermsAndContidions termsAndConditions);
	}
}
