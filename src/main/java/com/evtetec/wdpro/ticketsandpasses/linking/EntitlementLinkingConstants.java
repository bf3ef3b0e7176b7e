/*
 * Holds the shared values of the linking flow: a request code, the Intent extra keys the launcher
 * writes, two loading-mode levels and analytics names. The analytics part pairs context keys with
 * their values, path-style page names with short action names, and a format for a products string.
 */
package com.evtetec.wdpro.ticketsandpasses.linking;

import com.google.common.collect.Maps;

import java.util.Map;

public final class EntitlementLinkingConstants {

	public static final int LINKING_ACTIVITY_REQUEST_CODE = 1;

	/**
	 * Key for the Class of the first screen; the launcher stores a Class object here, which
	 * putExtra accepts because Class is Serializable.
	 */
	public static final String KEY_LINKING_STARTING_CLASS = "linkingStartingClassKey";

	/**
	 * On a 0 to 1 scale, .3F keeps 30 percent of full strength, while the opacity value of 1 is
	 * full strength.
	 */
	public static final float LOADING_MODE_TRANSPARENCY = .3F;

	public static final float LOADING_MODE_OPACITY = 1;

	/**
	 * Key for an optional NavigationEntry extra; the launcher adds it only when one is set, so the
	 * key may be absent.
	 */
	public static final String KEY_EXIT_NAVIGATION = "exitNavigation";

	// Alpha numeric keyboard constant
	public static final String KEY_IS_ALPHANUMERIC_KEYBOARD_AVAILABLE = "isAlphanumericKeyboardAvailable";

	/**
	 * Boolean flags that the launcher copies into the Intent under these keys, always present even
	 * when false.
	 */
	public static final String KEY_IS_ROOM_TICKETS_LINKING_AVAILABLE = "isRoomTicketsLinkingAvailable";

	public static final String KEY_IS_FRIENDS_AND_FAMILY_ASSIGN_AVAILABLE = "isFriendsAndFamilyAssignAvailable";

	public static final String KEY_IS_FAST_PASS_AVAILABLE = "isFastPassAvailable";

	//Analytics
	public static final String ANALYTICS_LINK_CATEGORY = "link.category";
	public static final String ANALYTICS_ADD_TICKET_AND_PASS = "TktsandPass";
	/**
	 * Ready-made pair of the link category key and the TktsandPass value, built from the two
	 * constants above so they stay in step; Guava's immutable entry rejects setValue, so it can be
	 * shared.
	 */
	public static final Map.Entry<String, String> ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS = Maps.immutableEntry(ANALYTICS_LINK_CATEGORY, ANALYTICS_ADD_TICKET_AND_PASS);

	public static final String ANALYTICS_CONTEXT_KEY_CLAIM_TICKET = "claim.ticket";
	public static final String ANALYTICS_CONTEXT_KEY_NAME = "name";
	public static final String ANALYTICS_CONTEXT_KEY_VISUAL_ID = "visualid";
	public static final String ANALYTICS_CONTEXT_KEY_TOTAL_FRIENDS = "fnf.total";
	public static final String ANALYTICS_CONTEXT_KEY_PRODUCTS = "&&products";
	public static final String ANALYTICS_CONTEXT_KEY_VIEW_TYPE = "view.type";

	public static final String ANALYTICS_CONTEXT_VALUE_PASS = "Pass";
	public static final String ANALYTICS_CONTEXT_VALUE_TICKET = "Ticket";
	public static final String ANALYTICS_CONTEXT_VALUE_SCAN = "Scan";
	public static final String ANALYTICS_CONTEXT_VALUE_MANUAL = "Manual";

	public static final String ANALYTICS_ACTION_LANDING_ASSIGN_TICKET = "tools/ticketsandpasses/link/assigntkt";
	public static final String ANALYTICS_ACTION_LINKING_CONFIRM_AND_REVIEW = "tools/ticketsandpasses/link/confirmandreview";
	public static final String ANALYTICS_ACTION_LINK_SCAN = "tools/ticketsandpasses/link/scan";
	public static final String ANALYTICS_ACTION_LINK_MANUAL = "tools/ticketsandpasses/link/manual";
	public static final String ANALYTICS_ACTION_FIND_ID_NUMBER = "tools/ticketsandpasses/link/findidnumber";
	public static final String ANALYTICS_ACTION_CLAIM_CONFIRMATION = "tools/tktsandpasses/claim/confirmation";

	/**
	 * Short action names, unlike the slash-separated page paths above.
	 */
	public static final String ANALYTICS_ACTION_ENTER_ID_MANUALLY = "EnterIDManually";
	public static final String ANALYTICS_ACTION_ENTER_SCAN = "ScanBarcode";
	public static final String ANALYTICS_ACTION_SUBMIT = "Submit";
	public static final String ANALYTICS_ACTION_CONFIRM = "Confirm";
	public static final String ANALYTICS_ACTION_ADD_GUEST = "AddGuest";

	/**
	 * Four positional slots joined by semicolons; String.format with a, b, 1 and 0.00 gives
	 * a;b;1;0.00.
	 */
	public static final String ANALYTICS_PRODUCT_STRING_FORMAT = "%1$s;%2$s;%3$s;%4$s";
	/**
	 * Kept as strings so they drop straight into the format above with no number formatting.
	 */
	public static final String ANALYTICS_DEFAULT_ENTITLEMENTS_QUANTITY = "1";
	public static final String ANALYTICS_DEFAULT_ENTITLEMENTS_PRICE = "0.00";
}
