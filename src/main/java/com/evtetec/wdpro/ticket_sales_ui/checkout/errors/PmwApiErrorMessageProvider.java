/*
 * Maps a few HTTP status codes to fixed title and message pairs resolved from string resources at
 * construction. Codes 400, 404 and 409 share a session-expired message with the transaction
 * timeout inserted, and 500 gets the common error message with the help-desk number. Lookup by
 * error type always returns null, so callers must use the string overload with the status code.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.errors;

import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.BookingApiErrorType;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.MessageFormatter;
import android.content.Context;

import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.TicketSalesConstants;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Provider for PMW API error messages, keyed by HTTP status code.
 */
public final class PmwApiErrorMessageProvider implements BookingApiErrorMessageInterface {

    private final Map<Integer, ErrorMessage> messageMap;

    /**
     * When cartTimeOutSeconds is nonzero the message is resolved again with that value as its
     * format argument, replacing the first lookup. Zero means no argument is supplied. The
     * optional formatter then runs on the result.
     */
    private static void putToMap(Map<Integer, ErrorMessage> map, int statusCode,
                                 Context context,
                                 int titleResId, int messageResId, int cartTimeOutSeconds,
                                 MessageFormatter formatter) {
        String message = context.getResources().getString(messageResId);
        if (cartTimeOutSeconds != 0) {
            message = context.getResources().getString(messageResId, cartTimeOutSeconds);
        }
        if (formatter != null) {
            message = formatter.format(message);
        }
        map.put(statusCode, new ErrorMessage(context.getResources().getString(titleResId), message));
    }

    private static void putToMap(Map<Integer, ErrorMessage> map, int statusCode,
                                 Context context,
                                 int titleResId, int messageResId, int cartTimeOutSeconds) {
        putToMap(map, statusCode, context, titleResId, messageResId, cartTimeOutSeconds, null);
    }

    public PmwApiErrorMessageProvider(Context context, Formatters formatters) {

        messageMap = Maps.newLinkedHashMap();

        // Session Expired errors
        putToMap(messageMap, 400, context,
                R.string.ticket_sales_session_expired_title,
                R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT.intValue());

        // Codes 404 and 409 are handled like 400, with the same session-expired text and timeout.
        putToMap(messageMap, 404, context,
                R.string.ticket_sales_session_expired_title,
                R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT.intValue());

        putToMap(messageMap, 409, context,
                R.string.ticket_sales_session_expired_title,
                R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT.intValue());

        // Passing 0 skips the timeout argument, so only the phone formatter fills this message.
        putToMap(messageMap, 500, context,
                R.string.ticket_sales_try_again_title,
                R.string.ticket_sales_common_error_message, 0,
                formatters.helpDeskPhoneNumberFormatter);
    }

    /**
     * Always returns null, so error types are never resolved by this provider.
     */
    @Override
    public ErrorMessage getMessage(BookingApiErrorType errorType) {
        // Ignore this, use the string version
        return null;
    }

    @Override
    public ErrorMessage getMessage(String statusCode) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric code. Valid
        // codes without an entry, such as 401, return null.
        return messageMap.get(Integer.parseInt(statusCode));
    }
}
