/*
 * Holds shared numeric, string and pattern constants for the dining module: animation durations,
 * age and party-size sentinels, conflict indices, identifier type names and small reusable values.
 */
package com.evtetec.wdpro.dine.util;

public final class DineConstants {
    public static final long ADD_ANIMATION_DURATION = 500;
    public static final String APPLICATION_VERSION_CODE = "APPLICATION_VERSION_CODE";
    public static final long CHANGE_ANIMATION_DURATION = 0;
    public static final String COLON_CHAR_STRING = ":";
    /**
     * Same value as EIGHTEEN_OR_OLDER, just as INFANT, NO_VALID_AGE and NO_PARTY_SIZE all equal 0,
     * so a value alone can't tell which constant produced it.
     */
    public static final int DEFAULT_SERVER_AGE = 18;
    public static final String DINE_AVAILABILITY_ERROR_TIME_HAS_PASSED = "15580024001";
    public static final float DINE_FACILITY_MAP_ZOOM = 17f;
    /**
     * A zero-length array has no elements to change, so one instance can be shared.
     */
    public static final String[] EMPTY_STRING_ARRAY = {};
    public static final String DINING_FACILITY_TYPE_INJECT_PARAM = "DiningFacilityType";
    public static final int DOUBLE_CONFLICT_ITEM_INDEX = 1;
    public static final int DOUBLE_CONFLICT_RESOLUTION_ACTION = 2;
    public static final int EIGHTEEN_OR_OLDER = 18;
    public static final String EMPTY_STRING = "";
    public static final String GUEST = "Guest";
    public static final String GUESTS = "Guests";
    /**
     * Equals 30 × 60 × 1000, i.e. half an hour when read as milliseconds.
     */
    public static final long HALF_HOUR_INTERVAL = 1800000;
    public static final String IDENTIFIER_GUID = "GUID";
    public static final String IDENTIFIER_SWID = "SWID";
    public static final int INFANT = 0;
    public static final int INVALID_AGE = -1;
    /**
     * Matches one or more ASCII digits only; with String.matches, "42" passes while "-4", "4.5"
     * and "" fail.
     */
    public static final String IS_A_NUMBER_REGEX = "[0-9]+";
    public static final int MAX_AVAILABLE_RESERVATION_TIMES = 3;
    public static final long MOVE_ANIMATION_DURATION = 500;
    public static final long MOVE_REMOVE_ANIMATION_DIFFERENCE_DURATION = 100;
    public static final int NO_PARTY_SIZE = 0;
    public static final int NO_VALID_AGE = 0;
    public static final String PARTICIPANTS = "participants";
    public static final long REMOVE_ANIMATION_DURATION = 500;
    public static final int SINGLE_CONFLICT_ITEM_INDEX = 0;
    public static final int SINGLE_CONFLICT_RESOLUTION_ACTION = 1;
    public static final int THIRTY_MINUTES = 30;
}
