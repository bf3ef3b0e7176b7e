/*
 * Builds a lookup from each BookingApiErrorType to a title and message pair when constructed,
 * resolving Android string resources right then. Messages for outage, timeout and generic errors
 * go through the help-desk phone formatter. Payment and field errors use their text as it stands.
 * After the map is filled it goes through EnumUtils.checkMapMatchToEnum and the result is kept.
 * Both getMessage overloads end in a single map lookup, and a null type falls back to UNKNOWN. Any
 * new BookingApiErrorType constant needs an entry here, or getMessage returns null for it.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.errors;

import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.BookingApiErrorType;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.MessageFormatter;
import android.content.Context;

import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.utils.EnumUtils;
import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.EnumSet;

public final class BookingApiErrorMessageProvider implements BookingApiErrorMessageInterface {

    private final EnumMap<BookingApiErrorType, ErrorMessage> messageMap;

    /**
     * Resolves the message text, formats it if a formatter is given, then resolves the title and
     * stores the pair. A second call for the same key replaces the earlier entry. Because the
     * strings are resolved once here, a later change of resources or locale does not alter stored
     * messages.
     */
    private static <K extends Enum<K>> void putToMap(EnumMap<K, ErrorMessage> map, K errorType, Context context,
                                  int titleResId, int messageResId, MessageFormatter formatter) {
        String message = context.getResources().getString(messageResId);
        if (formatter != null) {
            message = formatter.format(message);
        }
        map.put(errorType, new ErrorMessage(context.getResources().getString(titleResId), message));
    }

    /**
     * Passing a null formatter means the resource text is stored exactly as resolved.
     */
    private static <K extends Enum<K>> void putToMap(EnumMap<K, ErrorMessage> map, K errorType, Context context,
                                  int titleResId, int messageResId) {
        putToMap(map, errorType, context, titleResId, messageResId, null);
    }

    /**
     * The formatters argument must be non-null, since its phone formatter field is read for many
     * entries below.
     */
    public BookingApiErrorMessageProvider(Context context, Formatters formatters) {

        EnumMap<BookingApiErrorType, ErrorMessage> map = Maps.newEnumMap(BookingApiErrorType.class);

        // Service-side failures share the retry title and get the help-desk number inserted into
        // the message through the formatter.
        putToMap(map, BookingApiErrorType.PAYMENT_AUTHORIZER_OFFLINE, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_service_outage_message,
                formatters.helpDeskPhoneNumberFormatter);

        // Payment validation errors share the payment title and an unformatted validation message,
        // so they need no phone number.
        putToMap(map, BookingApiErrorType.PAYMENT_BAD_EXPIRATION_DATE, context,
                R.string.ticket_sales_payment_information_title,
                R.string.ticket_sales_service_payment_validation_message);

        putToMap(map, BookingApiErrorType.PAYMENT_DECLINED, context,
                R.string.ticket_sales_payment_information_title,
                R.string.ticket_sales_service_payment_validation_message);

        putToMap(map, BookingApiErrorType.BOOKING_PAYMENT_FAILED_CC_DECLINED, context,
                R.string.ticket_sales_payment_information_title,
                R.string.ticket_sales_service_payment_validation_message);

        putToMap(map, BookingApiErrorType.BOOKING_PAYMENT_FAILED_BAD_EXPIRATION_DATE, context,
                R.string.ticket_sales_payment_information_title,
                R.string.ticket_sales_service_payment_validation_message);

        putToMap(map, BookingApiErrorType.UNEXPECTED_ERROR, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_service_outage_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(map, BookingApiErrorType.SYSTEM_UNAVAILABLE, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_service_timeout_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(map, BookingApiErrorType.SYSTEM_ERROR, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_service_outage_message,
                formatters.helpDeskPhoneNumberFormatter);

        // Input errors in email, names and terms id show the common error message with the
        // help-desk number rather than a field-specific message.
        putToMap(map, BookingApiErrorType.MISMATCH_EMAIL, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(map, BookingApiErrorType.MISSING_CONFIRMATION_EMAIL, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(map, BookingApiErrorType.INVALID_EMAIL, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(map, BookingApiErrorType.MISSING_OR_BLANK_FIRST_NAME, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(map, BookingApiErrorType.MISSING_OR_BLANK_LAST_NAME, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(map, BookingApiErrorType.INVALID_TERMS_AND_CONDITIONS_ID, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(map, BookingApiErrorType.MISSING_TERMS_AND_CONDITIONS_ID, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        // Missing-field and field-validation errors share a separate payment message without
        // formatting.
        putToMap(map, BookingApiErrorType.MISSING_REQUIRED_FIELD, context,
                R.string.ticket_sales_payment_information_title,
                R.string.ticket_sales_service_payment_missing_required_field_message);

        putToMap(map, BookingApiErrorType.FIELD_VALIDATION_ERRORS, context,
                R.string.ticket_sales_payment_information_title,
                R.string.ticket_sales_service_payment_missing_required_field_message);

        putToMap(map, BookingApiErrorType.BOOKING_PAYMENT_FAILED_FAILED_AUTHORIZATION, context,
                R.string.ticket_sales_payment_information_title,
                R.string.ticket_sales_service_payment_validation_message);

        putToMap(map, BookingApiErrorType.INVALID_LENGTH, context,
                R.string.ticket_sales_payment_information_title,
                R.string.ticket_sales_service_payment_validation_message);

        // The phone number and billing address errors are payment information errors too.
        for (BookingApiErrorType errorType : EnumSet.of(BookingApiErrorType.ISSUE_WITH_PHONE_NUMBER,
                BookingApiErrorType.BILLING_ADDRESS_NOT_FLORIDA, BookingApiErrorType.BILLING_ADDRESS_NOT_CALIFORNIA,
                BookingApiErrorType.BILLING_ADDRESS_NOT_SOUTHERN_CALIFORNIA)) {
            // Each listed constant gets the same entry as a separate putToMap call would give it.
            putToMap(map, errorType, context, R.string.ticket_sales_payment_information_title,
                    R.string.ticket_sales_service_payment_validation_message);
        }

        // UNKNOWN is also the entry returned for a null type, so removing it would make those
        // lookups return null.
        putToMap(map, BookingApiErrorType.UNKNOWN, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        messageMap = EnumUtils.checkMapMatchToEnum(BookingApiErrorType.class, map);
    }

    @Override
    public ErrorMessage getMessage(BookingApiErrorType errorType) {
        // A null type is turned into UNKNOWN before the lookup, so a null argument yields the
        // generic retry message.
        BookingApiErrorType apiErrorType = errorType != null ? errorType :BookingApiErrorType.UNKNOWN;
        return messageMap.get(apiErrorType);
    }

    @Override
    public ErrorMessage getMessage(String errorId) {
        // Any null that findById returns for an id it does not match also falls back to the
        // UNKNOWN entry through the overload above.
        return getMessage(BookingApiErrorType.findById(errorId));
    }
}
