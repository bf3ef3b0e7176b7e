/*
 * Display name of a calendar as plain text, with an HTML form that is stored privately and not
 * exposed.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import java.io.Serializable;

public final class CalendarNameDetail implements Serializable {

    public final String text;
    private final String html;

    public CalendarNameDetail(String text, String html) {
        this.text = text;
        this.html = html;
    }
}
