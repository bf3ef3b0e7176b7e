/*
 * Lists the error codes the booking API can report and maps a raw code string onto them, falling
 * back to UNKNOWN.
 */
package com.evtetec.wdpro.base_sales_ui_lib.checkout.errors;

import com.google.common.base.Enums;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * List of Error Types sent by BookingAPI
 *
 */
public enum BookingApiErrorType {
	PAYMENT_AUTHORIZER_OFFLINE,
	PAYMENT_BAD_EXPIRATION_DATE,
	PAYMENT_DECLINED,
	BOOKING_PAYMENT_FAILED_CC_DECLINED,
	BOOKING_PAYMENT_FAILED_BAD_EXPIRATION_DATE,
	BOOKING_PAYMENT_FAILED_FAILED_AUTHORIZATION,
	UNEXPECTED_ERROR,
	SYSTEM_UNAVAILABLE,
	SYSTEM_ERROR,
	MISMATCH_EMAIL,
	MISSING_CONFIRMATION_EMAIL,
	INVALID_EMAIL,
	INVALID_LENGTH,
	MISSING_OR_BLANK_FIRST_NAME,
	MISSING_OR_BLANK_LAST_NAME,
	INVALID_TERMS_AND_CONDITIONS_ID,
	MISSING_TERMS_AND_CONDITIONS_ID,
	MISSING_REQUIRED_FIELD,
	FIELD_VALIDATION_ERRORS,
	ISSUE_WITH_PHONE_NUMBER,
	BILLING_ADDRESS_NOT_FLORIDA,
	BILLING_ADDRESS_NOT_CALIFORNIA,
	BILLING_ADDRESS_NOT_SOUTHERN_CALIFORNIA,
	UNKNOWN;

	/**
	 * Matches the id exactly and case-sensitively against the constant names: "PAYMENT_DECLINED"
	 * gives PAYMENT_DECLINED, while "payment_declined" or an unlisted code gives UNKNOWN.
	 */
	public static BookingApiErrorType findById(String id) {
		BookingApiErrorType bookingApiErrorType = UNKNOWN;
		// Null and empty ids skip the lookup and keep the UNKNOWN default, so the result is never
		// null.
		if (!Strings.isNullOrEmpty(id)) {
			Optional<BookingApiErrorType> optional = Enums.getIfPresent(BookingApiErrorType.class, id);
			if (optional.isPresent()) {
				bookingApiErrorType = optional.get();
			}
		}
		return bookingApiErrorType;
	}
}
