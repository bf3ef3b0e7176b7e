package com.evtetec.wdpro.facility.business;

/**
 * Reads the park calendars from the facility services.
 */
public interface ParkCalendarApiClient {
}
