package com.evtetec.wdpro.ticket_sales_lib.business.calendar;

import java.io.Serializable;

/**
 * A display name in plain text and in html; either may be null.
 */
public final class Name implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String text;
    public final String html;

    public Name(final String text, final String html) {
        this.text = text;
        this.html = html;
    }

    /**
     * The plain text, or the html when no plain text was given.
     */
    public final String getPlainText() {
        return text != null ? text : html;
    }
}
