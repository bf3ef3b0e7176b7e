/*
 * Serializable text and HTML pair that starts with both values absent. Its getters return an empty
 * string instead of absent.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import com.google.common.base.Optional;

import java.io.Serializable;

public final class Name implements Serializable {
    private static final long serialVersionUID = 1L;
    private Optional<String> text;
    private Optional<String> html;

    public Name() {
        text = Optional.absent();
        html = Optional.absent();
    }

    /**
     * Returns "" when absent, so callers cannot tell an absent text from an empty one.
     */
    public final String getText() {
        return text.or("");
    }

    public final String getHtml() {
        return html.or("");
    }
}
