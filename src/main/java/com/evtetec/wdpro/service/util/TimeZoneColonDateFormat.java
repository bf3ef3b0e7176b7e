package com.evtetec.wdpro.service.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date format that inserts a colon before the last two characters of the output, e.g. in a time zone offset.
 */
public final class TimeZoneColonDateFormat extends SimpleDateFormat {

    private static final long serialVersionUID = 1L;

    public TimeZoneColonDateFormat(String format, Locale locale) {
        super(format, locale);
    }

    @Override
    public final StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        StringBuffer buffer = super.format(date, toAppendTo, pos);
        // The colon goes before the last two characters of the whole buffer, including any prior
        // contents of toAppendTo. For example, "-0500" becomes "-05:00". The pattern must end in
        // an offset like that.
        return buffer.insert(buffer.length() - 2, ':');
    }
}
