/*
 * Enum whose constants each hold one fixed string of four fields separated by '|', returned
 * unchanged by getActivitesString; nothing in this enum splits or interprets the fields.
 */
package com.evtetec.wdpro.android.mdx.models;

/**
 * An enum with all the queried strings for Global Search
 */

public enum GlobalSearchActivitiesList {
    
    ALL_LOCATIONS("|i|0|things_to_do_search_all_facilities"),
    ATTRACTIONS("Attraction|i|icon_attractions_blue|things_to_do_attractions"),
    DINING("restaurant|i|icon_dining_blue|things_to_do_dining"),
    ENTERTAINMENT("Entertainment|i|icon_entertainment_blue|things_to_do_entertainment"),
    EVENTS_AND_ATTRACTIONS("Event&tour|i|icon_events_tours_blue|things_to_do_events_n_tour"),
    GUEST_SERVICES("guest-service|i|icon_info_blue|things_to_do_guest_service"),
    PARKS_AND_DESTINATIONS("ParksAndDestinations|i|ic_resorts_lg|things_to_do_parks_n_destinations"),
    RESORT("resort|i|icon_resort_blue|things_to_do_resorts"),
    RECREATION("Recreation|i|icon_recreation_blue|things_to_do_recreation"),
    MERCHANDISE("MerchandiseFacility|i|icon_shopping_blue|things_to_do_shopping"),
    SPA("Spa|i|ic_spa_lg|things_to_do_spas");

	/**
	 * Set only by the constructor, so each constant's string is fixed for the life of the enum.
	 */
	private final String activitesString;

    private GlobalSearchActivitiesList(final String acString) {
    	activitesString = acString;
    }
    
    public String getActivitesString() {
    	return activitesString;
    }
}
