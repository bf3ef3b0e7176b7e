/*
 * Sends OLCI analytics through the injected AnalyticsHelper. Page views go out through
 * trackStateWithSTEM with a state path, a title and reservation details. Taps go out through
 * trackAction as an action name tagged with a link category. Every tracking method takes the map
 * from analyticsHelper.getDefaultContext() and adds its own keys before sending. The constants
 * name the state paths, context keys, action names and link categories. HAS_OPTIN_INPUT and
 * HAS_NOT_OPTIN_INPUT are the values NotificationAnalyticsUtils returns.
 */
package com.evtetec.wdpro.eservices_ui.olci.utils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.domain.AnalyticsData;

import java.util.Map;

import javax.inject.Inject;

/**
 * OLCI analytics utility for calling analytics helper tracking methods with specific values
 */
public final class OlciAnalyticsUtils {
	/**
	 * OLCI state keys
	 */
	static final String REQUIRED_SCREEN_STATE = "tools/resort/checkin/landing";
	/**
	 * The review-screen state path used by trackReviewPage. The landing, review, pins and
	 * confirmation paths sit under tools/resort, while the address, arrival, notifications and
	 * requests paths sit under tools/eservices, so a new path must follow its group's prefix.
	 */
	static final String REVIEW_SCREEN_STATE = "tools/resort/checkin/review";
	private static final String ADDRESS_SCREEN_STATE = "tools/eservices/checkin/review/address";
	private static final String ARRIVAL_SCREEN_STATE = "tools/eservices/checkin/review/arrivaltime";
	static final String EDIT_NOTIFICATIONS_SCREEN_STATE = "tools/eservices/checkin/review/notifications";
	private static final String PINS_SCREEN_STATE = "tools/resort/checkin/review/pins";
	private static final String ROOM_LOCATION_REQUESTS_SCREEN_STATE = "tools/eservices/checkin/review/requests";
	/**
	 * State path sent by trackConfirmationPage once check-in has succeeded.
	 */
	private static final String SUCCESSFUL_CHECK_IN_STATE = "tools/resort/checkin/confirmation";
	private static final String GUEST_SWID_KEY = "guest.swid";
	static final String PAGE_DETAIL_NAME_KEY = "page.detailname";
	static final String CONFIRMATION_NUMBER_KEY = "confirmation";
	static final String STATE_KEY = "state";
	static final String LINK_CATEGORY_OLCI_LANDING = "OLCILanding";
	static final String LINK_CATEGORY_OLCI_REVIEW = "OLCIReview";
	/**
	 * Public action names for the outcomes of editing notifications. No method in this class sends
	 * them, so they reach the helper only through other code.
	 */
	public static final String REMOVED_EMAIL_ACTION = "Continue_Removed_Email";
	public static final String REMOVED_MOBILE_ACTION = "Continue_Removed_Mobile";
	public static final String ADDED_MOBILE_ACTION = "Continue_Added_Mobile";
	public static final String ADDED_EMAIL_ACTION = "Continue_Added_Email";
	public static final String EDITED_MOBILE_ACTION = "Continue_Edited_Mobile";
	public static final String EDITED_EMAIL_ACTION = "Continue_Edited_Email";
	public static final String EDITED_BOTH_ACTION = "Continue_Edited_Both";
	/**
	 * Opt-in flags: getNotificationValueOptin returns 1 for a non-empty notification value and 0
	 * for a null or empty one.
	 */
	public static final int HAS_NOT_OPTIN_INPUT = 0;
	public static final int HAS_OPTIN_INPUT = 1;
	static final String ADDRESS_KEY = "address";
	static final String ADD_ADDRESS_ACTION = "AddAddress";
	private static final String ADD_CARD_MANUAL_ACTION = "AddCardManually";
	private static final String ADD_CARD_SCAN_ACTION = "ScanCard";
	private static final String ADD_PAYMENT_MANUAL_ACTION = "AddPaymentManual";
	private static final String ADD_PAYMENT_SCAN_ACTION = "AddPaymentScan";
	static final String BACK_ACTION = "Back";
	static final String BOOKING_DATE_KEY = "booking.date";
	static final String BOOKING_TIME_KEY = "booking.time";
	static final String BOOKING_WINDOW_KEY = "booking.window";
	static final String CONTINUE_ACTION = "Continue";
	static final String DISMISS_ACTION = "Dismiss";
	private static final String EXISTING_CARD_ACTION = "ExistingCard";
	private static final String HOTEL_ACCOUNT_CHARGES_ACTION = "HotelAccountCharges";
	static final String LEARN_TO_SKIP_FRONT_DESK_ACTION = "LearnToSkipFrontDesk";
	static final String LENGTH_OF_STAY_KEY = "lengthofstay";
	private static final String LINK_CATEGORY_EDIT_ADDRESS = "OLCIAddress";
	private static final String LINK_CATEGORY_EDIT_ARRIVAL = "OLCIResortArrival";
	private static final String LINK_CATEGORY_EDIT_NOTIFICATIONS = "OLCIRoomNotifications";
	private static final String LINK_CATEGORY_EDIT_ROOM_LOCATION_REQUESTS = "OLCIRoomLocation";
	/**
	 * Key under which trackAction stores the link category. For example, trackReviewEditCard sends
	 * the action "EditPayment" with link.category set to "OLCIPayment".
	 */
	static final String LINK_CATEGORY_KEY = "link.category";
	private static final String LINK_CATEGORY_PAYMENT = "OLCIPayment";
	private static final String LINK_CATEGORY_PINS = "OLCIAccountPINS";
	private static final String LOCATION_LATITUDE_KEY = "lat";
	private static final String LOCATION_LONGITUDE_KEY = "long";
	static final String MOBILE_KEY = "mobile";
	static final String NOTIFICATIONS_EMAIL_OPTIN_KEY = "email.optin";
	static final String NOTIFICATIONS_KEY = "notifications";
	static final String NOTIFICATIONS_KEY_BOTH_VALUE = "both";
	static final String NOTIFICATIONS_KEY_EMAIL_VALUE = "email";
	static final String NOTIFICATIONS_KEY_PHONE_VALUE = "phone";
	static final String NOTIFICATIONS_MOBILE_OPTIN_KEY = "mobile.optin";
	static final String ONE_SOURCE_ID_KEY = "onesourceid";
	static final String PARTY_SIZE_KEY = "party.size";
	static final String PAYMENT_METHOD_KEY = "paymentmethod";
	static final String REQUIRED_EDIT_ADDRESS_ACTION = "EditAddress";
	private static final String REQUIRED_EDIT_CREDIT_CARD_ACTION = "EditPayment";
	static final String REVIEW_EDIT_ADDRESS_ACTION = "Address";
	private static final String REVIEW_EDIT_ROOM_LOCATION_REQUEST_ACTION = "RoomLocationRequest";
	private static final String REVIEW_EDIT_ROOM_NOTIFICATIONS_ACTION = "RoomNotifications";
	private static final String REVIEW_EDIT_YOUR_RESORT_ARRIVAL_ACTION = "YourResortArrival";
	private static final String ROOM_REQUESTS_OPTIONAL_IN = "Request_Optin";
	private static final String ROOM_REQUESTS_OPTIONAL_OUT = "Request_Optout";
	private static final String ROOM_REQUESTS_PRIORITIZE_IN = "Prioritize_Optin";
	private static final String ROOM_REQUESTS_PRIORITIZE_OUT = "Prioritize_Optout";
	static final String SAVE_ADDRESS_ACTION = "SaveAddress";
	static final String SAVE_PINS_EVERYONE_ACTION = "SavePIN_Everyone";
	static final String SAVE_PINS_INDIVIDUAL_ACTION = "SavePIN_individual";
	static final String SEARCH_DATE_KEY = "search.date";
	static final String SEARCH_TIME_KEY = "search.time";
	static final String SEARCH_WINDOW_KEY = "search.window";
	static final String SET_PINS_ACTION = "SetPINS";
	static final String START_CHECK_IN_ACTION = "StartCheckIn";
	private static final String SUBMIT_ACTION = "Submit";
	private static final String TERMS_AND_CONDITIONS_ACTION = "OLCITermsandConditions";
	private static final String USE_DIFFERENT_CARD_ACTION = "UseaDifferentCard";
	private static final String VIEW_NOTIFICATION_DETAILS_ACTION = "ViewNotificationDetails";
	private static final String VIEW_PAYMENT_DETAILS = "ViewPaymentDetails";
	static final String ZIP_KEY = "zip";

	/**
	 * Public, so the same helper instance can be reached from outside; it is the only channel
	 * every tracking method here sends through.
	 */
	public final AnalyticsHelper analyticsHelper;

	private final DateTimeUtils dateTimeUtils;

	/**
	 * Constructor
	 *
	 * @param analyticsHelper analytics helper required for tracking methods
	 * @param dateTimeUtils   date time utils
	 */
	@Inject
	public OlciAnalyticsUtils(AnalyticsHelper analyticsHelper, DateTimeUtils dateTimeUtils) {
		// Both dependencies come from injection; nothing is tracked during construction.
		this.analyticsHelper = analyticsHelper;
		this.dateTimeUtils = dateTimeUtils;
	}

	/**
	 * Tracks the review screen with the reservation's analytics data; nothing is sent without it.
	 */
	public void trackReviewPage(final String title, final AnalyticsData analyticsData) {
		// Without reservation data the page view is dropped silently, not sent with missing keys.
		if (analyticsData == null) {
			return;
		}
		// Six reservation values are added to the default context unchecked: booking window,
		// resort name as page detail, length of stay, confirmation number, booking date and
		// one-source id.
		Map<String, Object> contextData = analyticsHelper.getDefaultContext();
		contextData.put(BOOKING_WINDOW_KEY, analyticsData.bookingWindow);
		contextData.put(PAGE_DETAIL_NAME_KEY, analyticsData.resortName);
		contextData.put(LENGTH_OF_STAY_KEY, analyticsData.lengthOfStay);
		contextData.put(CONFIRMATION_NUMBER_KEY, analyticsData.confirmationNumber);
		contextData.put(BOOKING_DATE_KEY, analyticsData.bookingDate);
		contextData.put(ONE_SOURCE_ID_KEY, analyticsData.oneSourceId);
		// Sent under the review state path with the caller's title as the page name.
		analyticsHelper.trackStateWithSTEM(REVIEW_SCREEN_STATE, title, contextData);
	}

	/**
	 * Every review-screen tap shares the link category OLCIReview and differs only by action name,
	 * so dismiss sends "Dismiss" and back sends "Back".
	 */
	public void trackReviewPageDismiss() {
		trackAction(DISMISS_ACTION, LINK_CATEGORY_OLCI_REVIEW);
	}

	public void trackReviewPageBack() {
		trackAction(BACK_ACTION, LINK_CATEGORY_OLCI_REVIEW);
	}

	public void trackReviewPageEditAddress() {
		trackAction(REVIEW_EDIT_ADDRESS_ACTION, LINK_CATEGORY_OLCI_REVIEW);
	}

	public void trackReviewPageTermsConditions() {
		trackAction(TERMS_AND_CONDITIONS_ACTION, LINK_CATEGORY_OLCI_REVIEW);
	}

	public void trackReviewPageSubmit() {
		trackAction(SUBMIT_ACTION, LINK_CATEGORY_OLCI_REVIEW);
	}

	public void trackReviewPageEditRoomNotifications() {
		trackAction(REVIEW_EDIT_ROOM_NOTIFICATIONS_ACTION, LINK_CATEGORY_OLCI_REVIEW);
	}

	public void trackReviewPageEditResortArrival() {
		trackAction(REVIEW_EDIT_YOUR_RESORT_ARRIVAL_ACTION, LINK_CATEGORY_OLCI_REVIEW);
	}

	public void trackReviewPageEditRoomLocationRequest() {
		trackAction(REVIEW_EDIT_ROOM_LOCATION_REQUEST_ACTION, LINK_CATEGORY_OLCI_REVIEW);
	}

	/**
	 * Viewing payment details counts as a review-screen tap and so uses OLCIReview, while the card
	 * methods that follow use OLCIPayment.
	 */
	public void trackReviewPageViewPaymentDetails() {
		trackAction(VIEW_PAYMENT_DETAILS, LINK_CATEGORY_OLCI_REVIEW);
	}

	/**
	 * Card choices are grouped under OLCIPayment; editing the card sends "EditPayment" and using
	 * the saved card sends "ExistingCard".
	 */
	public void trackReviewEditCard() {
		trackAction(REQUIRED_EDIT_CREDIT_CARD_ACTION, LINK_CATEGORY_PAYMENT);
	}

	public void trackReviewUseCard() {
		trackAction(EXISTING_CARD_ACTION, LINK_CATEGORY_PAYMENT);
	}

	public void trackReviewScanCreditCard() {
		trackAction(ADD_CARD_SCAN_ACTION, LINK_CATEGORY_PAYMENT);
	}

	public void trackReviewAddCreditCardManually() {
		trackAction(ADD_CARD_MANUAL_ACTION, LINK_CATEGORY_PAYMENT);
	}

	/**
	 * Sends "UseaDifferentCard" under the same OLCIPayment category as the other card actions.
	 */
	public void trackUseDifferentCard() {
		trackAction(USE_DIFFERENT_CARD_ACTION, LINK_CATEGORY_PAYMENT);
	}

	/**
	 * Tracks the confirmation state after a successful check-in; the arrival time goes as the
	 * booking time.
	 */
	public void trackConfirmationPage(final String title, final String resortName, final String oneSourceId,
			final int bookingWindow, final String bookingDate, final String confirmationNumber,
			final String arrivalTime) {
		// There is no data object to check here: each argument goes into the context as given, and
		// bookingWindow is boxed to an Integer.
		Map<String, Object> contextData = analyticsHelper.getDefaultContext();
		contextData.put(PAGE_DETAIL_NAME_KEY, resortName);
		contextData.put(ONE_SOURCE_ID_KEY, oneSourceId);
		contextData.put(BOOKING_WINDOW_KEY, bookingWindow);
		contextData.put(BOOKING_DATE_KEY, bookingDate);
		contextData.put(CONFIRMATION_NUMBER_KEY, confirmationNumber);
		// The arrival time fills booking.time, which no other method in this class sets.
		contextData.put(BOOKING_TIME_KEY, arrivalTime);
		analyticsHelper.trackStateWithSTEM(SUCCESSFUL_CHECK_IN_STATE, title, contextData);
	}

	/**
	 * Shared by every tap method. It adds only the link category to the default context and then
	 * sends the action name through the helper.
	 */
	private void trackAction(final String action, final String linkCategory) {
		Map<String, Object> contextData = analyticsHelper.getDefaultContext();
		contextData.put(LINK_CATEGORY_KEY, linkCategory);
		analyticsHelper.trackAction(action, contextData);
	}
}
