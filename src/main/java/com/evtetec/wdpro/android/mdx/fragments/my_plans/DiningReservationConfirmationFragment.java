/*
 * Shows the confirmation of a dining reservation from values that newInstance packs into the
 * arguments. It offers buttons to the guest policies, My Plans and home, and sends a confirmation
 * analytics action. onCreateView reads the arguments into fields and fills the views.
 * onActivityCreated, which runs after it, casts the host activity to
 * DiningReservationConfirmationActions and sends analytics from those fields. Button clicks and
 * the back key go through that listener, so the host must implement the interface.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.dining.DiningOrder;
import com.evtetec.wdpro.android.mdx.models.dining.DiningOrderItem;
import com.evtetec.wdpro.android.mdx.models.dining.TermsAndContidions;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

public class DiningReservationConfirmationFragment extends BaseFragment implements BaseActivity.BackKeyListener {

	public interface DiningReservationConfirmationActions {
		void goToHome();
		void goToMyPlans(Date aSelectedDate);
		void showGuestPoliciesScreen(TermsAndContidions aTermsAndConditions);
	}
	
	/**
	 * Null until onActivityCreated; a host that does not implement the interface makes the cast
	 * there throw ClassCastException.
	 */
	private DiningReservationConfirmationActions actionListener;

	private static final String KEY_CONFIRMATION_NUMBER = "confirmationNumber";
	private static final String KEY_PARTY_SIZE = "partySize";
	private static final String KEY_TIME = "time";
	private static final String KEY_DATE = "date";
	private static final String KEY_FACILITY_NAME = "facilityName";
	private static final String KEY_FACILITY_NUMBER_ID = "facilityNumberId";
	private static final String KEY_MOBILE_PHONE = "mobilePhone";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_LOCATION = "location";
	private static final String KEY_LAST_NAME = "lastName";
	private static final String KEY_FIRST_NAME = "firstName";
	private static final String KEY_CARD_TYPE = "cardType";
	private static final String KEY_CARD_MASKED_NUMBER = "cardMaskedNumber";
	private static final String KEY_DINING_ORDER = "diningOrder";
	
	private static final String KEY_CHARACTER_APPEARANCE = "characterAppearance";

	private String confirmationNumber;
	private String partySize;
	private String time;
	private String location;
	/**
	 * -1 is the no-date marker tested by the analytics. onCreateView overwrites it with getLong,
	 * which yields 0 when the key is absent, so afterwards it is -1 only if the caller passed -1.
	 */
	private long reservationDate = -1;
	
	private String facilityNumberId;
	private String facilityName;
	
	private DiningOrder diningOrder;
	
	
	/**
	 * Every value travels in the arguments bundle, so it is there again when the fragment is
	 * re-created. The order goes in as Serializable and must be non-null, since onCreateView reads
	 * its item's special features without a check.
	 */
	public static BaseFragment newInstance(String confirmationNumber,
										   String partySize,
										   String time,
										   long aDate,
										   String facilityName,
										   String aFirstName,
										   String aLastName,
										   String aEmail,
										   String aMobilePhone,
										   String aLocation,
										   String aCardType,
										   String aCardMaskedNumber,
										   DiningOrder aDiningOrder,
										   boolean characterAppearance,
										   String aFacilityNumberId) {

		Bundle args = new Bundle();
		args.putString(KEY_CONFIRMATION_NUMBER, confirmationNumber);
		args.putString(KEY_PARTY_SIZE, partySize);
		args.putString(KEY_TIME, time);
		args.putLong(KEY_DATE, aDate);
		args.putString(KEY_FACILITY_NAME, facilityName);
		args.putString(KEY_FIRST_NAME, aFirstName);
		args.putString(KEY_LAST_NAME, aLastName);
		args.putString(KEY_EMAIL, aEmail);
		args.putString(KEY_MOBILE_PHONE, aMobilePhone);
		args.putString(KEY_LOCATION, aLocation);
		args.putString(KEY_CARD_TYPE, aCardType);
		args.putString(KEY_CARD_MASKED_NUMBER, aCardMaskedNumber);
		args.putSerializable(KEY_DINING_ORDER, aDiningOrder);
		args.putBoolean(KEY_CHARACTER_APPEARANCE, characterAppearance);
		args.putString(KEY_FACILITY_NUMBER_ID, aFacilityNumberId);

		BaseFragment fragment = new DiningReservationConfirmationFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_dining_reservation_summary, container, false);

		Bundle args = getArguments();

		confirmationNumber = args.getString(KEY_CONFIRMATION_NUMBER);
		partySize = args.getString(KEY_PARTY_SIZE);
		time = args.getString(KEY_TIME);
		reservationDate = args.getLong(KEY_DATE);
		
		// The date is formatted from its millisecond value with TimeUtility's short display
		// formatter.
		DateFormat shortDateFormatter = TimeUtility.getDisplayShortDateFormatterUSLocale();
		String date = shortDateFormatter.format(new Date(reservationDate));
		facilityName = args.getString(KEY_FACILITY_NAME);
		facilityNumberId = args.getString(KEY_FACILITY_NUMBER_ID);

		String firstName = args.getString(KEY_FIRST_NAME);
		String lastName = args.getString(KEY_LAST_NAME);
		String email = args.getString(KEY_EMAIL);
		String mobilePhone = args.getString(KEY_MOBILE_PHONE);

		location = args.getString(KEY_LOCATION);
		
		String cardType = args.getString(KEY_CARD_TYPE);
		String cardMaskedNumber = args.getString(KEY_CARD_MASKED_NUMBER);
		
		diningOrder = (DiningOrder) args.getSerializable(KEY_DINING_ORDER);

		TextView tvPartySize = (TextView) view.findViewById(R.id.partySize);
		TextView tvTime = (TextView) view.findViewById(R.id.mealTime);
		TextView tvDate = (TextView) view.findViewById(R.id.mealDate);
		TextView tvFacility = (TextView) view.findViewById(R.id.restaurantName);
		TextView tvConfirmationNumber = (TextView) view.findViewById(R.id.confirmationNumber);
		TextView tvCreditCardGuarantee = (TextView) view.findViewById(R.id.creditCardGuaranteeText);
		
		TextView tvPrimaryContact = (TextView) view.findViewById(R.id.primaryContact);
		TextView tvEmail = (TextView) view.findViewById(R.id.email);
		TextView tvMobilePhone = (TextView) view.findViewById(R.id.mobile);
		
		View characterDining = view.findViewById(R.id.characterDining);
		boolean characterAppearance = args.getBoolean(KEY_CHARACTER_APPEARANCE, false);
		// INVISIBLE, not GONE, keeps the character-dining view's space in the layout when it is
		// hidden.
		if (characterAppearance) {
			characterDining.setVisibility(View.VISIBLE);
		} else {
			characterDining.setVisibility(View.INVISIBLE);
		}
		
		tvPartySize.setText(getString(R.string.my_plan_list_reservation_for, partySize));
		tvTime.setText(time);
		tvDate.setText(date);
		tvFacility.setText(facilityName);
		
		// The field itself is replaced, so the analytics sent later see this placeholder as a
		// non-empty purchase id.
		if (TextUtils.isEmpty(confirmationNumber)) {
			confirmationNumber = getString(R.string.common_NA);
		}
		
		tvConfirmationNumber.setText("#" + confirmationNumber);
		tvPrimaryContact.setText(firstName + " " + lastName);
		tvEmail.setText(email);
		tvMobilePhone.setText(mobilePhone);
		
		TextView reservationWarningText = (TextView) view.findViewById(R.id.reservationWarningText);
		View reservationWarningContainer = view.findViewById(R.id.reservationWarning);
		// Extra Magic Hours takes precedence: the park special-event warning, filled with the
		// location, shows only when that flag is off, and with neither flag the warning container
		// is removed from the layout.
		DiningOrderItem.SpecialFeature specialFeatures = diningOrder.getItem().getSpecialFeatures();
		if (specialFeatures.isExtraMagicHours()) {
			reservationWarningText.setText(R.string.dining_order_extra_magic_hours);
			reservationWarningContainer.setVisibility(View.VISIBLE);
		} else if (specialFeatures.isHardTicketEvent()) {
			reservationWarningText.setText(getString(R.string.dining_order_park_special_event, location));
			reservationWarningContainer.setVisibility(View.VISIBLE);
		} else {
			reservationWarningContainer.setVisibility(View.GONE);
		}
		
		tvCreditCardGuarantee.setText(getString(R.string.dining_order_cc_guarantee, cardType, cardMaskedNumber));
		
		view.findViewById(R.id.viewGuestPolicies).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionListener.showGuestPoliciesScreen(diningOrder.getTermsAndConditions());
			}
		});
		
		view.findViewById(R.id.viewInMyPlans).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity is finished first, then the listener is asked to open My Plans with
				// the reservation date.
				getActivity().finish();
				goToMyPlans();
			}
		});

		view.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionListener.goToHome();
			}
		});
	
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the fields used by the analytics below are already filled.
		actionListener = (DiningReservationConfirmationActions) baseActivity;
		setTitle(getString(R.string.title_congratulations));
		sendDiningConfirmationTrackingAnalytics();
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "dining/reservation/add/confirmation";
	}
	
	/**
	 * Send analytics tracking action for the Dining Confirmation screen
	 */
	private void sendDiningConfirmationTrackingAnalytics(){

		// Starts from the helper's default context and adds only values that are present;
		// search.window is the day count from now to the reservation date.
		Map<String, Object> data = analyticsHelper.getDefaultContext();
		if(reservationDate != -1){
			String date = TimeUtility.getServiceDateFormatter().format(new Date(reservationDate));
			data.put("search.date", date);
			data.put("search.window", TimeUtility.daysBetween(new Date(), new Date(reservationDate)));
		}
		if(!TextUtils.isEmpty(partySize)){
			data.put("search.partysize", partySize);
		}
		if(!TextUtils.isEmpty(time)){
			data.put("search.time", time);
		}
		if(!TextUtils.isEmpty(confirmationNumber)) {
			data.put("m.purchaseid", confirmationNumber);
			data.put("m.purchase", "1");
		}
		// An empty facility id is stored back into the field as NoneSpecified, so both onesourceid
		// and the product entry carry it.
		if(TextUtils.isEmpty(facilityNumberId)) {
			facilityNumberId = "NoneSpecified";
		}
		data.put("onesourceid", facilityNumberId);
		// For facility id 123 this builds the string Dining;123;1;0.00.
		data.put("&&products", 
							"Dining" 
							+ ";" 
							+ facilityNumberId 
							+ ";1;" 
							+ "0.00");
		data.put("store", "Dining");
		analyticsHelper.trackAction("Dining Confirmation", data);
	}

	@Override
	public boolean onBackPressed() {
		// Back goes home through the listener, and returning true tells the activity the key was
		// handled.
		actionListener.goToHome();
		return true;
	}
	
	/**
	 * The date comes from the arguments, not the field: with no arguments the listener gets null,
	 * and a missing date key gives 0, the epoch.
	 */
	private void goToMyPlans() {
		Date date = null;
		if (getArguments() != null) {
			date = new Date(getArguments().getLong(KEY_DATE));
		}
		actionListener.goToMyPlans(date);
	}
	
}
