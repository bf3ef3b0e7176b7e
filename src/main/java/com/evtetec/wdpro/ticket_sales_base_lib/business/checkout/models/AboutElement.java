package com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * One section of the "about these tickets" screen: an optional title and its content.
 */
public final class AboutElement implements Serializable {

    private static final long serialVersionUID = 1L;

    public final Optional<String> title;
    public final String content;

    public AboutElement(final String title, final String content) {
        this.title = Optional.fromNullable(title);
        this.content = content;
    }
}
