package com.evtetec.wdpro.base_sales_ui_lib.ui.models;

import java.io.Serializable;

/**
 * Immutable set of texts for one warning. Serializing succeeds only when each field holds a
 * serializable CharSequence, such as a String. Other implementations throw when written.
 */
public final class OrderWarning implements Serializable {

    private static final long serialVersionUID = 1L;

    public final CharSequence screenHeader;
    public final CharSequence title;
    public final CharSequence content;

    /**
     * Constructor for an order warning.
     *
     * @param screenHeader the header title for the screen under which to display this warning.
     * @param title        the title that should be displayed for the warning.
     * @param content      the main text of the body for the warning.
     */
    public OrderWarning(CharSequence screenHeader, CharSequence title, CharSequence content) {
        this.screenHeader = screenHeader;
        this.title = title;
        this.content = content;
    }

}
