package com.evtetec.wdpro.service.model.dining;

import java.util.TimeZone;

/**
 * Settings of the booking services (dining, resort).
 */
public interface BookingEnvironment {

    String getServiceBaseUrl();

    /**
     * The time zone in which the destination's dates are shown.
     */
    TimeZone getDefaultTimezone();
}
