package com.evtetec.wdpro.eservices_ui.olci.utils;

import com.evtetec.wdpro.friendsservices.utils.TextUtils;

import javax.inject.Inject;

/**
 * Only static helpers. The injectable constructor lets the class still be provided by injection.
 */
public final class NotificationAnalyticsUtils {

	@Inject
	public NotificationAnalyticsUtils() {
	}

	/**
	 * Return if the user has opt in a new notification based on the fact if the new notification data is empty or not.
	 *
	 * @param notificationData New notification data
	 * @return 1 if the notification data is not empty, 0 otherwise.
	 */
	public static int getNotificationValueOptin(String notificationData) {
		// Returns the OlciAnalyticsUtils constants, 0 for empty data and 1 otherwise.
		return TextUtils.isEmpty(notificationData) ? OlciAnalyticsUtils.HAS_NOT_OPTIN_INPUT : OlciAnalyticsUtils.HAS_OPTIN_INPUT;
	}

	/**
	 * Check if the initial notification value is the same as the new notification value updated.
	 *
	 * @param initialNotificationValue Initial notification value
	 * @param newNotificationValue     New notification value
	 * @return True if the initial value is not null and equal to the new value.
	 */
	public static boolean isSameNotificationValue(String initialNotificationValue, String newNotificationValue) {
		// A null initial value is never the same, even when the new value is null too.
		return initialNotificationValue != null && initialNotificationValue.equals(newNotificationValue);
	}

	/**
	 * Return if the notification has been removed. The value should have been received an initial value and the new
	 * value is empty.
	 *
	 * @param initialNotificationValue Initial notification value.
	 * @param newNotificationValue     New notification value.
	 * @return True if the initial value was not empty and the new value has become empty.
	 */
	public static boolean isNotificationValueRemoved(String initialNotificationValue, String newNotificationValue) {
		// This and isNotificationValueAdded are never both true. Both are false when the two
		// values are both empty or both non-empty.
		return !TextUtils.isEmpty(initialNotificationValue) && TextUtils.isEmpty(newNotificationValue);
	}

	/**
	 * Return if the notification has been added. The value should have been received an empty initially and the new
	 * value is not empty.
	 *
	 * @param initialNotificationValue Initial notification value.
	 * @param newNotificationValue     New notification value.
	 * @return True if the initial value was empty and the new value has been added.
	 */
	public static boolean isNotificationValueAdded(String initialNotificationValue, String newNotificationValue) {
		return TextUtils.isEmpty(initialNotificationValue) && !TextUtils
				.isEmpty(newNotificationValue);
	}
}
