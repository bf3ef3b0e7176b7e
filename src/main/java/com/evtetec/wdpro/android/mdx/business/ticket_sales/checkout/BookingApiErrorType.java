/*
 * Maps error type ids from the booking service to a pair of Android string resources, a title and
 * a message, for showing the error. Several types share the same pair. findById turns an id into a
 * constant and falls back to UNKNOWN for anything it cannot match.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.mdx.wdw.google.R;
import com.google.common.base.Enums;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public enum BookingApiErrorType {
    /**
     * Constants for payment problems use the payment information title; outage and system errors
     * use the try-again title.
     */
    PAYMENT_AUTHORIZER_OFFLINE(R.string.ticket_sales_try_again_title, R.string.ticket_sales_service_outage_message),
    PAYMENT_BAD_EXPIRATION_DATE(R.string.ticket_sales_payment_information_title, R.string.ticket_sales_service_payment_validation_message),
    PAYMENT_DECLINED(R.string.ticket_sales_payment_information_title, R.string.ticket_sales_service_payment_validation_message),
    BOOKING_PAYMENT_FAILED_CC_DECLINED(R.string.ticket_sales_payment_information_title, R.string.ticket_sales_service_payment_validation_message),
    BOOKING_PAYMENT_FAILED_BAD_EXPIRATION_DATE(R.string.ticket_sales_payment_information_title, R.string.ticket_sales_service_payment_validation_message),
    UNEXPECTED_ERROR(R.string.ticket_sales_try_again_title, R.string.ticket_sales_service_outage_message),
    SYSTEM_UNAVAILABLE(R.string.ticket_sales_try_again_title, R.string.ticket_sales_service_timeout_message),
    SYSTEM_ERROR(R.string.ticket_sales_try_again_title, R.string.ticket_sales_service_outage_message),
    MISMATCH_EMAIL(R.string.ticket_sales_try_again_title,R.string.ticket_sales_common_error_message),
    MISSING_CONFIRMATION_EMAIL(R.string.ticket_sales_try_again_title,R.string.ticket_sales_common_error_message),
    INVALID_EMAIL(R.string.ticket_sales_try_again_title,R.string.ticket_sales_common_error_message),
    MISSING_OR_BLANK_FIRST_NAME(R.string.ticket_sales_try_again_title,R.string.ticket_sales_common_error_message),
    MISSING_OR_BLANK_LAST_NAME(R.string.ticket_sales_try_again_title,R.string.ticket_sales_common_error_message),
    INVALID_TERMS_AND_CONDITIONS_ID(R.string.ticket_sales_try_again_title,R.string.ticket_sales_common_error_message),
    MISSING_TERMS_AND_CONDITIONS_ID(R.string.ticket_sales_try_again_title,R.string.ticket_sales_common_error_message),
    /**
     * The two field-error types share a message about missing required payment fields.
     */
    MISSING_REQUIRED_FIELD(R.string.ticket_sales_payment_information_title, R.string.ticket_sales_service_payment_missing_required_field_message),
    FIELD_VALIDATION_ERRORS(R.string.ticket_sales_payment_information_title, R.string.ticket_sales_service_payment_missing_required_field_message),
    /**
     * UNKNOWN is findById's fallback, so renaming or removing it breaks the lookup.
     */
    UNKNOWN(R.string.ticket_sales_try_again_title, R.string.ticket_sales_common_error_message);

    /**
     * Resource ids from R, set once per constant and read by the UI through the getters.
     */
    private final int titleStringResourceId;
    private final int messageStringResourceId;

    BookingApiErrorType(int titleStringResourceId, int messageStringResourceId) {
        this.titleStringResourceId = titleStringResourceId;
        this.messageStringResourceId = messageStringResourceId;
    }

    public int getMessageStringResourceId() {
        return messageStringResourceId;
    }

    public int getTitleStringResourceId() {
        return titleStringResourceId;
    }

    /**
     * Matches the id against constant names exactly, case included: "PAYMENT_DECLINED" gives
     * PAYMENT_DECLINED, while "payment_declined", an unlisted id, null or "" give UNKNOWN.
     */
    public static BookingApiErrorType findById(String typeId) {
        BookingApiErrorType type = UNKNOWN;

        // Guava's getIfPresent rejects a null name, so this check keeps a null id from throwing
        // and sends it to UNKNOWN.
        if (!Strings.isNullOrEmpty(typeId)) {
            Optional<BookingApiErrorType> optionalType =
                    Enums.getIfPresent(BookingApiErrorType.class, typeId);
            if (optionalType.isPresent()) {
                type = optionalType.get();
            }
        }

        return type;
    }
}
