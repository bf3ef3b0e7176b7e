/*
 * Lists the location choices of a wish-list menu in display order, each with a facility id string
 * and a key string. Four group entries use single-digit ids ("1" to "4") with a null key, and each
 * is followed by the locations in its group. ALL_LOCATIONS is the only single-digit entry that has
 * a key. Location ids take the form "number;entityType=type", and the key names an ancestor field
 * that matches that entity type.
 */
package com.evtetec.wdpro.android.mdx.models;

public enum WishListMenuSelection {

	/**
	 * Uses the id "0" like the group entries but carries a non-null key, so code that relies on a
	 * null key to spot a group heading will not treat this entry as one.
	 */
	ALL_LOCATIONS("0", "ancestorThemePark"),
	/**
	 * Group heading: a null key marks an entry that is a category rather than a place.
	 */
	THEME_PARKS("1", null),
	/**
	 * Theme-park entries pair the "entityType=theme-park" suffix with the key "ancestorThemePark";
	 * the water-park, entertainment-venue and resort groups below follow the same pairing.
	 */
	MAGIC_KINGDOM("80007944;entityType=theme-park", "ancestorThemePark"),
	EPCOT("80007838;entityType=theme-park", "ancestorThemePark"),
	HOLLYWOOD_STUDIOS("80007998;entityType=theme-park", "ancestorThemePark"),
	ANIMAL_KINGDOM("80007823;entityType=theme-park", "ancestorThemePark"),
	WATER_PARKS("2", null),
	BLIZZARD_BEACH("80007834;entityType=water-park", "ancestorWaterPark"),
	TYPHOON_LAGOON("80007981;entityType=water-park", "ancestorWaterPark"),
	OTHER_DESTINATIONS("3", null),
	BOARDWALK("80008259;entityType=entertainment-venue", "ancestorEntertainmentVenue"),
	DOWNTOWN_DISNEY("10460;entityType=entertainment-venue", "ancestorEntertainmentVenue"),
	WIDE_WORLD_OF_SPORTS("80008033;entityType=entertainment-venue", "ancestorEntertainmentVenue"),
	RESORT_HOTELS("4", null),
	/**
	 * The id "1;entityType=resort" differs as a string from the THEME_PARKS id "1", so an exact
	 * string comparison keeps them apart even though the numeric part is the same.
	 */
	BAYLAKE_TOWER("1;entityType=resort", "ancestorResort"),
	WILDERNESS_RESORT_CABINS("80010408;entityType=resort", "ancestorResort"),
	WILDERNESS_RESORT_CAMPSITE("80010392;entityType=resort", "ancestorResort"),
	ALL_STAR_MOVIES("80010402;entityType=resort", "ancestorResort"),
	ALL_STAR_MUSIC("80010400;entityType=resort", "ancestorResort"),
	ALL_STAR_SPORTS("80010401;entityType=resort", "ancestorResort"),
	AK_LODGE("80010395;entityType=resort", "ancestorResort"),
	AK_VILLAS_JAMBO("5;entityType=resort", "ancestorResort"),
	AK_VILLAS_KIDANI("273239;entityType=resort", "ancestorResort"),
	ART_OF_ANIMATION("80010404;entityType=resort", "ancestorResort"),
	BEACH_CLUB_RESORT("80010389;entityType=resort", "ancestorResort"),
	BEACH_CLUB_VILLAS("80010407;entityType=resort", "ancestorResort"),
	BOARDWALK_INN("80010386;entityType=resort", "ancestorResort"),
	BOARDWALK_VILLAS("80010391;entityType=resort", "ancestorResort"),
	CARIBBEAN_BEACH_RESORT("80010399;entityType=resort", "ancestorResort"),
	CONTEMPORARY_RESORT("80010385;entityType=resort", "ancestorResort"),
	CORONADO_SPRINGS_RESORT("80010396;entityType=resort", "ancestorResort"),
	GRAND_FLORIDIAN_RESORT("80010384;entityType=resort", "ancestorResort"),
	OLD_KEY_WEST_RESORT("80010387;entityType=resort", "ancestorResort"),
	POLYNESIAN_RESORT("80010388;entityType=resort", "ancestorResort"),
	POP_CENTURY("80010403;entityType=resort", "ancestorResort"),
	PORT_ORLEANS_RESORT("80010398;entityType=resort", "ancestorResort"),
	PORT_ORLEANS_RIVERSIDE("80010397;entityType=resort", "ancestorResort"),
	SARATOGA_SPRINGS_RESORT("80010383;entityType=resort", "ancestorResort"),
	WILDERNESS_LODGE("80010394;entityType=resort", "ancestorResort"),
	YACHT_CLUB_RESORT("80010390;entityType=resort", "ancestorResort"),
	GRAND_FLORIDIAN_VILLAS("16491822;entityType=resort", "ancestorResort"),
	WILDERNESS_VILLAS("80010393;entityType=resort", "ancestorResort"),
	DOLPHIN_RESORT("80069788;entityType=resort", "ancestorResort"),
	SWAN_RESORT("80069789;entityType=resort", "ancestorResort");

	/**
	 * Either a single-digit group number or a "number;entityType=type" id, depending on the entry.
	 */
	private String facilityId;
	
	/**
	 * Null for the four group headings and set for every other entry.
	 */
	private String key;
	
	/**
	 * Enum constructors are private by default, so these values are fixed when the class loads and
	 * are never reassigned, since no setters exist.
	 */
	WishListMenuSelection(String facilityId, String key) {
		this.facilityId = facilityId;
		this.key = key;
	}
	
	public String getFacilityId() {
		return facilityId;
	}
	
	public String getKey() {
		return key;
	}
}
