package com.evtetec.wdpro.support.input.filter;

/**
 * Keeps the characters of a city name: letters, spaces and the marks found in names such as
 * "St. John's" or "Winston-Salem".
 */
public final class CityCharacterInputFilter extends Filter {

    private static final String CITY_MARKS = ".'-";

    @Override
    protected boolean isCharAllowed(char c) {
        return Character.isLetter(c) || Character.isSpaceChar(c) || CITY_MARKS.indexOf(c) >= 0;
    }
}
