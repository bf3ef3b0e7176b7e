/*
 * Shared constant values for the dine screens: time intervals, animation timings, map zoom and
 * padding, age markers, conflict indexes and actions, identifier keys, separators and a digit
 * pattern. It holds no state or behaviour.
 */
package com.evtetec.wdpro.android.mdx.dine.commons;

final public class DineConstants {
    public static final String DINE_AVAILABILITY_ERROR_TIME_HAS_PASSED = "15580024001";
    /**
     * 30 minutes in milliseconds: 30 × 60 × 1000 = 1800000.
     */
    public static final long HALF_HOUR_INTERVAL = 1800000L;
    public static final String EMPTY_STRING = "";

    public static final int MAX_AVAILABLE_RESERVATION_TIMES = 3;
    public static final float DINE_FACILITY_MAP_ZOOM = 17.0F;
    public static final int DINE_BOUNDING_BOX_PADDING_MAP = 200;

    public static final long ADD_ANIMATION_DURATION = 500L;
    /**
     * Tied to ADD_ANIMATION_DURATION, so changing that value also changes the remove and move
     * durations.
     */
    public static final long REMOVE_ANIMATION_DURATION = ADD_ANIMATION_DURATION;

    public static final long MOVE_ANIMATION_DURATION = ADD_ANIMATION_DURATION;
    public static final long MOVE_REMOVE_ANIMATION_DIFFERENCE_DURATION = 100L;

    /**
     * Zero, so change animations finish at once.
     */
    public static final long CHANGE_ANIMATION_DURATION = 0L;

    public static final String SEMICOLON_CHAR_STRING = ";";
    public static final String COLON_CHAR_STRING = ":";

    public static final String PARTICIPANTS = "participants";

    public static final int DEFAULT_SERVER_AGE = 18;

    /**
     * NO_VALID_AGE and INFANT share the value 0, so a comparison cannot tell them apart;
     * INVALID_AGE uses -1 instead.
     */
    public static final int NO_VALID_AGE = 0;
    public static final int INFANT = 0;
    public static final int INVALID_AGE = -1;
    public static final int EIGHTEEN_OR_OLDER = 18;

    public static final int SINGLE_CONFLICT_ITEM_INDEX = 0;
    public static final int DOUBLE_CONFLICT_ITEM_INDEX = 1;

    public static final String APPLICATION_VERSION_CODE = "APPLICATION_VERSION_CODE";
    public static final int SINGLE_CONFLICT_RESOLUTION_ACTION = 1;
    public static final int DOUBLE_CONFLICT_RESOLUTION_ACTION = 2;

    public static final String IDENTIFIER_SWID = "SWID";
    public static final String IDENTIFIER_GUID = "GUID";

    public static final int NO_PARTY_SIZE = 0;
    public static final String GUESTS = "Guests";
    public static final String GUEST = "Guest";

    /**
     * One zero-length array is shared; its contents cannot be changed, so callers never see
     * altered data.
     */
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * Matches one or more ASCII digits; with String.matches the whole input must be digits, so an
     * empty string fails.
     */
    public static final String IS_A_NUMBER_REGEX = "[0-9]+";

}
