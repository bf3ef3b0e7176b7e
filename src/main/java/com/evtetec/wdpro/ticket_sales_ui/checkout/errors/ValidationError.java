/*
 * Holds a validation error's title and message, both fixed once the constructor sets them.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.errors;

public final class ValidationError {
    public final String title;
    public final String message;

    public ValidationError(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
