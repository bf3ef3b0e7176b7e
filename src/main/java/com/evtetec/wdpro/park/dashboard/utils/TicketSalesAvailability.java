package com.evtetec.wdpro.park.dashboard.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evtetec.wdpro.park.TicketSalesGeolocationConfiguration;
import com.google.common.base.Strings;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Tells whether ticket sales are available where the device is: the country of the device locale
 * (the one the device had before the app forced its own) and the country of the SIM card, when
 * there is one, must both allow ticket sales.
 */
public final class TicketSalesAvailability {

    private final Context context;
    private final TicketSalesGeolocationConfiguration ticketSalesGeolocationConfiguration;
    private final Locale originalDeviceLocale;

    public TicketSalesAvailability(final Context context,
                                   final TicketSalesGeolocationConfiguration ticketSalesGeolocationConfiguration,
                                   final Locale originalDeviceLocale) {
        this.context = context;
        this.ticketSalesGeolocationConfiguration = ticketSalesGeolocationConfiguration;
        this.originalDeviceLocale = originalDeviceLocale;
    }

    /**
     * @return true when neither the device locale country nor the SIM country disables ticket sales
     */
    public boolean isTicketSalesAvailable() {
        boolean available = isAllowed(originalDeviceLocale);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
        if (!Strings.isNullOrEmpty(simCountry)) {
            available &= isAllowed(new Locale("", simCountry.toUpperCase(Locale.US)));
        }
        return available;
    }

    /**
     * Checks both the two letter and the three letter code of the locale's country.
     */
    private boolean isAllowed(final Locale locale) {
        if (locale == null || Strings.isNullOrEmpty(locale.getCountry())) {
            return true;
        }
        boolean allowed = ticketSalesGeolocationConfiguration.isTicketSalesAllowedInCountryCode(locale.getCountry());
        try {
            allowed &= ticketSalesGeolocationConfiguration.isTicketSalesAllowedInCountryCode(locale.getISO3Country());
        } catch (MissingResourceException e) {
            // No three letter code for this country: the two letter code decides.
        }
        return allowed;
    }
}
