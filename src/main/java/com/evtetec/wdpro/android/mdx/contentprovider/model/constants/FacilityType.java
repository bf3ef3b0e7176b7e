package com.evtetec.wdpro.android.mdx.contentprovider.model.constants;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.dine.ui.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * This enum represents the common facility types found across
 * different venue exposures.
 * 
 */
@Deprecated
public enum FacilityType {
    /**
     * This is a special pseudo-type that represents all the types this
     * enum holds.
     */
    ALL("*", "", 0, 0, 0, 0),

    /**
     * An Attraction entry point in MDX facets.
     */
    ATTRACTION("Attraction", "attractions", R.string.things_to_do_attractions, R.drawable.map_pin_attractions_purple, R.drawable.map_pin_attractions_white, 0),

    /**
     * This is a Character Encounter run/experience in MDX.
     */
    CHARACTERS("Characters", "characters", R.string.things_to_do_characters, R.drawable.map_pin_characters_purple, R.drawable.map_pin_characters_white, 0),

    /**
     * Golf courses 'special' type.
     */
    GOLF_COURSE("", "", R.string.things_to_do_golf_course, R.drawable.map_pin_recreation_purple, R.drawable.map_pin_recreation_white, 0),

    /**
     * This is a restaurant dining entry point in MDX.
     */
    RESTAURANT("restaurant", "dining", R.string.things_to_do_dining, R.drawable.map_pin_dining_purple, R.drawable.map_pin_dining_white, 0),

    /**
     * This is an entertainment entry point in MDX.
     */
    ENTERTAINMENT("Entertainment", "entertainment", R.string.things_to_do_entertainment, R.drawable.map_pin_entertainment_purple, R.drawable.map_pin_entertainment_white, 0),

    /**
     * This is an entertainment entry point in MDX for showtimes.
     */
    ENTERTAINMENT_SHOWTIMES("Entertainment", "entertainment", R.string.things_to_do_entertainment, R.drawable.map_pin_entertainment_purple, R.drawable.map_pin_entertainment_white, 0),

    /**
     * This is an entertainment entry point in MDX for appearances.
     */
    ENTERTAINMENT_APPEARANCES("Entertainment", "entertainment", R.string.things_to_do_entertainment, R.drawable.map_pin_entertainment_purple, R.drawable.map_pin_entertainment_white, 0),

    /**
     * This matches an event entered in MDX.
     */
    EVENT("Event", "events", 0, R.drawable.map_pin_events_purple, R.drawable.map_pin_events_white, 0),
    
    /**
     * This matches an event (tour) type called "Event&tour" 
     */
    EVENT_AND_TOUR("Event&tour", "events", R.string.things_to_do_events_n_tour, R.drawable.map_pin_events_purple, R.drawable.map_pin_events_white, 0),

    /**
     * This is a guest service item in MDX.
     */
    SERVICE("guest_service", "services", R.string.things_to_do_guest_service, R.drawable.map_pin_services_purple, R.drawable.map_pin_services_white, 0),

    /**
     * This is a guest service item in MDX, spelled "guest-service".
     */
    SERVICE1("guest-service", "services", R.string.things_to_do_guest_service, R.drawable.map_pin_services_purple, R.drawable.map_pin_services_white, 0),

    /**
     * This is a resort entry point in MDX.
     */
    RESORT("resort", "resorts", R.string.things_to_do_resorts, R.drawable.map_pin_resorts_purple, R.drawable.map_pin_resorts_white, R.drawable.icon_map_resorts),

    /**
     * This is a recreation type in MDX.
     */
    RECREATION("Recreation", "recreation", R.string.things_to_do_recreation, R.drawable.map_pin_recreation_purple, R.drawable.map_pin_recreation_white, 0),

    /**
     * This is a recreation activity type in MDX.
     */
    RECREATION1("Recreation", "recreation-activity", R.string.things_to_do_recreation, R.drawable.map_pin_recreation_purple, R.drawable.map_pin_recreation_white, 0),

    /**
     * This is a shopping entry point in MDX.
     */
    SHOPPING("MerchandiseFacility", "shopping", R.string.things_to_do_shopping, R.drawable.map_pin_shopping_purple, R.drawable.map_pin_shopping_white, 0),

    /**
     * This is a special choice for parks and destinations.
     */
    PARKS_AND_DESTINATIONS("ParksAndDestinations", "no facet types", R.string.things_to_do_parks_n_destinations, 0, 0, 0),

    /**
     * This is a spas entry point entered into MDX.
     */
    SPA("Spa", "spas", R.string.things_to_do_spas, R.drawable.map_pin_spas_purple, R.drawable.map_pin_spas_white, 0),

    /**
     * This is water park type.
     */
    WATER_PARK("water-park", "water-park", R.string.things_to_do_water_parks, R.drawable.map_pin_all_parks_purple, R.drawable.map_pin_all_parks_white, R.drawable.icon_map_themepark),


    /**
     * This is a theme park in MDX.
     */
    THEME_PARK("theme-park", "theme-park", R.string.things_to_do_theme_parks, R.drawable.map_pin_all_parks_purple, R.drawable.map_pin_all_parks_white, R.drawable.icon_map_themepark),

    /**
     * This is a facet for Entertainment Venues.
     */
    ENTERTAINMENT_VENUE("Entertainment-Venue", "Entertainment-Venue", R.string.things_to_do_entertainment_venue, R.drawable.map_pin_all_parks_purple, R.drawable.map_pin_all_parks_white, R.drawable.icon_map_themepark),
    /**
     * This is a land type.
     */
    LAND("land", "land", R.string.things_to_do_lands, 0, 0, 0),

    /**
     * This is the restrooms choice of the things to do list in MDX.
     */
    RESTROOMS("restroom", "restrooms", R.string.things_to_do_restrooms, R.drawable.map_pin_restrooms_purple, R.drawable.map_pin_restrooms_white, 0),

    /**
     * This is a Point of Interest entity.
     */
    POINT_OF_INTEREST("point-of-interest", "point_of_interest", 0, R.drawable.map_pin_services_purple, com.evtetec.wdpro.park.R.drawable.icon_guest_services_active, 0);


    /**
     * Each value is set once by the constructor. A resource id of 0 means the constant has no such
     * string or pin, as with ALL, EVENT's label or LAND's pins.
     */
    private String mType;
    private String mAlias;
    private int mDisplayableId;
    private int mMapPinId;
    private int mSelectedMapPinId;
    private int mPoiPinId; //pin to be displayed on map to indicate a point of interest.


    /**
     * Returns the first constant, in declaration order, whose type or alias equals the input
     * ignoring case, or null when none does. Constants that share a value hide the later ones.
     * "Entertainment" always yields ENTERTAINMENT, never the SHOWTIMES or APPEARANCES variants.
     * "events" yields EVENT, "services" yields SERVICE, and "Recreation" yields RECREATION, so
     * RECREATION1 is reached only through "recreation-activity".
     */
    public static FacilityType lookup(String type) {
        // A null type throws NullPointerException here rather than returning null.
        Preconditions.checkNotNull(type);
        FacilityType ret = null;
        for (FacilityType category : FacilityType.values()) {
            if (category.getType().equalsIgnoreCase(type) || category.getAlias().equalsIgnoreCase(type)) {
                ret = category;
                break;
            }
        }
        // The fallbacks run only when no type or alias matched in the loop. This one compares
        // case-sensitively, so "Restaurants" returns null, while "restaurant" and "dining" already
        // matched above.
        if (ret == null && "restaurants".equals(type)) {
            ret = FacilityType.RESTAURANT;
        }
        // Unlike the plural restaurant fallback, "tour" is matched ignoring case.
        if (ret == null && type.equalsIgnoreCase("tour")) {
            ret = FacilityType.EVENT_AND_TOUR;
        }

        return ret;
    }


    /**
     * Arguments come in the order type, alias, label string, pin, selected pin, POI pin.
     * GuestServiceFacilityType orders its ids differently.
     */
    private FacilityType(String type, String alias, int displayable, int mapPinId, int selectedMapPinId, int poiPinId) {
        mType = type;
        mAlias = alias;
        mDisplayableId = displayable;
        mMapPinId = mapPinId;
        mSelectedMapPinId = selectedMapPinId;
        mPoiPinId = poiPinId;

    }

    /**
     * @return the type
     */
    public final String getType() {
        return mType;
    }


    /**
     * @return the alias
     */
    public final String getAlias() {
        return mAlias;
    }


    /**
     * @return the displayableId
     */
    public final int getDisplayableId() {
        return mDisplayableId;
    }


    /**
     * @return the mapPinId
     */
    public final int getMapPinId() {
        return mMapPinId;
    }


    /**
     * @return the selectedMapPinId
     */
    public final int getSelectedMapPinId() {
        return mSelectedMapPinId;
    }


    /**
     * Gets the pin for a POI.
     *
     * @return the poiPinId
     */
    public final int getPoiPinId() {
        return mPoiPinId;
    }

    /**
     * The ways a list of facilities of the type can be sorted, at most three as the sort bar shows
     * them: by name; by wait time for attractions, which are the facilities with wait times; and
     * by distance when the guest is inside a park, else by location (land).
     */
    public static List<Constants.SortingOption> getSortingOptions(final FacilityType facilityType,
            final boolean insideThemePark) {
        final List<Constants.SortingOption> options = new ArrayList<Constants.SortingOption>();
        options.add(Constants.SortingOption.NAME);
        if (facilityType == ATTRACTION) {
            options.add(Constants.SortingOption.WAIT_TIME);
        }
        options.add(insideThemePark ? Constants.SortingOption.PROXIMITY : Constants.SortingOption.LOCATION);
        return options;
    }
}
