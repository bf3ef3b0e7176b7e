package com.evtetec.wdpro.ticket_sales_ui.checkout.errors;

import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.BookingApiErrorType;

/**
 * Gives the title and body to show for an error of the ticket order and booking services.
 */
public interface BookingApiErrorMessageInterface {

    /**
     * Resolves the message of a parsed error type; null falls back to UNKNOWN.
     */
    ErrorMessage getMessage(BookingApiErrorType bookingApiErrorType);

    /**
     * Resolves the message of an error id sent by a service, such as an error type id or an HTTP
     * status; null when the provider knows no message for it.
     */
    ErrorMessage getMessage(String errorId);

    /**
     * Holder
     */
    final class ErrorMessage {
        public final String title;
        public final String body;

        public ErrorMessage(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
