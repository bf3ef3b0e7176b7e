/*
 * Builds the location filter list from the facility ids of the theme-park, water-park,
 * entertainment-venue and resort enums, and gives each entry a default flag and a sub-category.
 * The first five entries use NO_GROUPING as their sub-category. The rest carry the string resource
 * of their group: water parks, entertainment venues or hotels. fromId turns a facility id string
 * back into its entry.
 */
package com.evtetec.wdpro.android.mdx.models.finder.finderfilter;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterItem;

public enum LocationFilter implements LocationFilterItem {

	/**
	 * Ids are read from the other enums, so theme-park entries get the ";entityType=theme-park"
	 * suffix that ThemePark.getFacilityId appends, and changing an id there changes what fromId
	 * matches here.
	 */
	MAGIC_KINGDOM(ThemePark.MAGIC_KINGDOM.getFacilityId(), false, NO_GROUPING),
	EPCOT(ThemePark.EPCOT.getFacilityId(), false, NO_GROUPING),
	HOLLYWOOD_STUDIOS(ThemePark.HOLLYWOOD_STUDIO.getFacilityId(), false, NO_GROUPING),
	ANIMAL_KINGDOM(ThemePark.ANIMAL_KINGDOM.getFacilityId(), false, NO_GROUPING),
	DISNEY_SPRINGS(EntertainmentVenue.DISNEY_SPRINGS.getFacilityId(), false, NO_GROUPING),

	/**
	 * The group label resource for the two water parks; getSubCategory returns this same int.
	 */
	BLIZZARD_BEACH(WaterPark.BLIZZARD_BEACH.getFacilityId(), false, R.string.water_parks),
	TYPHOON_LAGOON(WaterPark.TYPHOON_LAGOON.getFacilityId(), false, R.string.water_parks),

	/**
	 * From here down, two venues share the entertainment_venues group, and all 31 Resort constants
	 * share hotels, listed in an order that differs from the Resort enum's.
	 */
	BOARDWALK(EntertainmentVenue.BOARDWALK.getFacilityId(), false, R.string.entertainment_venues),
	ESPN_SPORTS_COMPLEX(EntertainmentVenue.ESPN_SPORTS_COMPLEX.getFacilityId(), false, R.string.entertainment_venues),
	BAYLAKE_TOWER(Resort.BAYLAKE_TOWER.getFacilityId(), false, R.string.hotels),
	WILDERNESS_RESORT_CABINS(Resort.WILDERNESS_RESORT_CABINS.getFacilityId(), false, R.string.hotels),
	WILDERNESS_RESORT_CAMPSITE(Resort.WILDERNESS_RESORT_CAMPSITE.getFacilityId(), false, R.string.hotels),
	ALL_STAR_MOVIES(Resort.ALL_STAR_MOVIES.getFacilityId(), false, R.string.hotels),
	ALL_STAR_MUSIC(Resort.ALL_STAR_MUSIC.getFacilityId(), false, R.string.hotels),
	ALL_STAR_SPORTS(Resort.ALL_STAR_SPORTS.getFacilityId(), false, R.string.hotels),
	ANIMAL_KINGDOM_LODGE(Resort.ANIMAL_KINGDOM_LODGE.getFacilityId(), false, R.string.hotels),
	ANIMAL_KINGDOM_VILLAS_JAMBO(Resort.ANIMAL_KINGDOM_VILLAS_JAMBO.getFacilityId(), false, R.string.hotels),
	ANIMAL_KINGDOM_VILLAS_KIDANI(Resort.ANIMAL_KINGDOM_VILLAS_KIDANI.getFacilityId(), false, R.string.hotels),
	ART_OF_ANIMATION(Resort.ART_OF_ANIMATION.getFacilityId(), false, R.string.hotels),
	BEACH_CLUB_RESORT(Resort.BEACH_CLUB_RESORT.getFacilityId(), false, R.string.hotels),
	BEACH_CLUB_VILLAS(Resort.BEACH_CLUB_VILLAS.getFacilityId(), false, R.string.hotels),
	BOARDWALK_INN(Resort.BOARDWALK_INN.getFacilityId(), false, R.string.hotels),
	BOARDWALK_VILLAS(Resort.BOARDWALK_VILLAS.getFacilityId(), false, R.string.hotels),
	CARIBBEAN_BEACH_RESORT(Resort.CARIBBEAN_BEACH_RESORT.getFacilityId(), false, R.string.hotels),
	CONTEMPORARY_RESORT(Resort.CONTEMPORARY_RESORT.getFacilityId(), false, R.string.hotels),
	CORONADO_SPRINGS_RESORT(Resort.CORONADO_SPRINGS_RESORT.getFacilityId(), false, R.string.hotels),
	GRAND_FLORIDIAN_RESORT(Resort.GRAND_FLORIDIAN_RESORT.getFacilityId(), false, R.string.hotels),
	OLD_KEY_WEST_RESORT(Resort.OLD_KEY_WEST_RESORT.getFacilityId(), false, R.string.hotels),
	POLYNESIAN_VILLAGE_RESORT(Resort.POLYNESIAN_VILLAGE_RESORT.getFacilityId(), false, R.string.hotels),
	POLYNESIAN_VILLAGE_BUNGALOWS(Resort.POLYNESIAN_VILLAGE_BUNGALOWS.getFacilityId(), false, R.string.hotels),
	POP_CENTURY(Resort.POP_CENTURY.getFacilityId(), false, R.string.hotels),
	PORT_ORLEANS_FRENCH_QUARTER(Resort.PORT_ORLEANS_FRENCH_QUARTER.getFacilityId(), false, R.string.hotels),
	PORT_ORLEANS_RIVERSIDE(Resort.PORT_ORLEANS_RIVERSIDE.getFacilityId(), false, R.string.hotels),
	SARATOGA_SPRINGS_RESORT(Resort.SARATOGA_SPRINGS_RESORT.getFacilityId(), false, R.string.hotels),
	WILDERNESS_LODGE(Resort.WILDERNESS_LODGE.getFacilityId(), false, R.string.hotels),
	YACHT_CLUB_RESORT(Resort.YACHT_CLUB_RESORT.getFacilityId(), false, R.string.hotels),
	GRAND_FLORIDIAN_VILLAS(Resort.GRAND_FLORIDIAN_VILLAS.getFacilityId(), false, R.string.hotels),
	WILDERNESS_VILLAS(Resort.WILDERNESS_VILLAS.getFacilityId(), false, R.string.hotels),
	DOLPHIN_RESORT(Resort.DOLPHIN_RESORT.getFacilityId(), false, R.string.hotels),
	SWAN_RESORT(Resort.SWAN_RESORT.getFacilityId(), false, R.string.hotels);

	private String facilityId;
	/**
	 * Every entry passes false, so isDefault() is false for each one.
	 */
	private boolean isDefault;
	/**
	 * Either NO_GROUPING or a string resource naming the group the entry falls under.
	 */
	private int subCategory;

	private LocationFilter(final String facilityId, final boolean isDefault, final int subCategory) {
		this.facilityId = facilityId;
		this.isDefault = isDefault;
		this.subCategory = subCategory;
	}

	final public boolean isDefault() {
		return isDefault;
	}

	@Override
	final public String getFacilityId() {
		return facilityId;
	}

	@Override
	final public int getSubCategory() {
		return subCategory;
	}

	public static LocationFilter fromId(final String locationId) {
		for (LocationFilter filter : values()) {
			// This is an exact, case-sensitive match, unlike the case-ignoring lookups in
			// EntertainmentVenue and WaterPark; a null locationId matches nothing.
			if (filter.getFacilityId().equals(locationId)) {
				return filter;
			}
		}
		// No match gives null rather than an absent Optional, so callers must check for null.
		return null;
	}

}
