package com.evtetec.wdpro.park;

/**
 * Tells in which countries the app may sell tickets.
 */
public interface TicketSalesGeolocationConfiguration {

    /**
     * @param countryCode ISO 3166 country code, two or three letters, upper case
     * @return false when ticket sales are disabled for that country
     */
    boolean isTicketSalesAllowedInCountryCode(String countryCode);

}
