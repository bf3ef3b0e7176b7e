/*
 * Formats a nullable Calendar as a second-precision timestamp string for service requests, using a
 * formatter built by the injected Time and the calendar's own time zone.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.utils;

import com.evtetec.wdpro.commons.Time;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Formats dates in the Zulu date format used for the service call requests.
 */
public final class ServiceDateFormatter {

    /**
     * Supplies the SimpleDateFormat for each call; the constructor requires it to be non-null.
     */
    public final Time serviceTime;

    public ServiceDateFormatter(final Time serviceTime) {
        this.serviceTime = Preconditions.checkNotNull(serviceTime, "serviceTime == null");
    }

    /**
     * A null date gives null, not an empty string.
     */
    public final String getZuluDateStringForServiceRequest(final Calendar nullableDate) {
        String result = null;

        if (nullableDate != null) {
            SimpleDateFormat sdf = serviceTime.createFormatter("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // Printed fields follow the calendar's zone, not the formatter's default zone.
            sdf.setTimeZone(nullableDate.getTimeZone());

            result = sdf.format(nullableDate.getTime());
        }

        return result;
    }
}
