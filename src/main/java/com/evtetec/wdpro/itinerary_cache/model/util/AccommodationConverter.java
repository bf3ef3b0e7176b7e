package com.evtetec.wdpro.itinerary_cache.model.util;

/**
 * Utility class with only static members; being final, it cannot be subclassed.
 */
public final class AccommodationConverter  {

    private final static String EMPTY_STRING = "";

}
