/*
 * Maps HTTP status codes from ticket operations to title and message pairs resolved from string
 * resources when the provider is constructed. Code 410 gets a tickets-no-longer-available message
 * as it stands. Codes 400, 404, 415, 500 and 503 share the common error message with the help-desk
 * number filled in. Only the string overload resolves codes, and lookup by error type returns
 * null.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.errors;

import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.BookingApiErrorType;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.MessageFormatter;
import android.content.Context;

import com.evtetec.wdpro.ticket_sales_ui.R;
import com.google.common.collect.Maps;

import java.util.Map;

public final class TosApiErrorMessageProvider implements BookingApiErrorMessageInterface {

    private final Map<Integer, ErrorMessage> messageMap;

    /**
     * Resolves the message, formats it if a formatter is given, then stores it with the resolved
     * title under the status code.
     */
    private static void putToMap(Map<Integer, ErrorMessage> map, int statusCode, Context context,
                                  int titleResId, int messageResId, MessageFormatter formatter) {
        String message = context.getResources().getString(messageResId);
        if (formatter != null) {
            message = formatter.format(message);
        }
        map.put(statusCode, new ErrorMessage(context.getResources().getString(titleResId), message));
    }

    public TosApiErrorMessageProvider(Context context, Formatters formatters) {

        messageMap = Maps.newLinkedHashMap();

        // Passes no formatter, so the 410 text is used exactly as resolved, without a phone
        // number.
        putToMap(messageMap, 410, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_tickets_no_longer_available_error,
                null);

        putToMap(messageMap, 400, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(messageMap, 404, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(messageMap, 415, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(messageMap, 500, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);

        putToMap(messageMap, 503, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message,
                formatters.helpDeskPhoneNumberFormatter);
    }

    @Override
    public ErrorMessage getMessage(BookingApiErrorType errorType) {
        // Always returns null, so this provider never resolves messages by error type.
        return null;
    }

    @Override
    public ErrorMessage getMessage(String statusCode) {
        // A null or non-numeric code throws NumberFormatException, and a valid code without an
        // entry returns null.
        return messageMap.get(Integer.parseInt(statusCode));
    }
}
