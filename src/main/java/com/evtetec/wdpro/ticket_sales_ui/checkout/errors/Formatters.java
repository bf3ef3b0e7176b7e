/*
 * Holds the message formatter that puts a fixed help-desk phone number into error message text.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.errors;

import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.MessageFormatter;

public final class Formatters {

    public final MessageFormatter helpDeskPhoneNumberFormatter;

    public Formatters(final String helpDeskPhoneNumber) {
        helpDeskPhoneNumberFormatter = new MessageFormatter() {
            @Override
            public String format(String message) {
                // String.format fills the first placeholder, so "Call %s" becomes "Call " plus the
                // number. A message with more than one placeholder would throw
                // MissingFormatArgumentException.
                return String.format(message, helpDeskPhoneNumber);
            }
        };
    }
}
