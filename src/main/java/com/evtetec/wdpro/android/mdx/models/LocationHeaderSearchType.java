/*
 * Lists five location-header search modes as plain constants with no fields or behaviour.
 */
package com.evtetec.wdpro.android.mdx.models;

public enum LocationHeaderSearchType {
    NONE,
    ALL_LOCATIONS,
    OTHER,
    HEADERS_ONLY,
    ALL_LOCATIONS_NO_SEARCH
}
