/*
 * Holds one parsed facility and offers lookups over its nested lists. DataFacilityType maps wire
 * type strings to constants through a static table. The getters scan ancestors, related locations,
 * media and descriptions for the first entry whose type matches. Each lookup handles a missing
 * list by returning null or an empty list.
 */
package com.evtetec.wdpro.facility.dto;

import com.evtetec.wdpro.facility.model.Address;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class to hold the parsed facility data.
 */
public class FacilityDTO {
    public static enum DataFacilityType {
        ENTERTAINMENT("Entertainment"),
        RESTAURANT("restaurant"),
        DINING_EVENT("Dining-Event"),
        SHOP("MerchandiseFacility"),
        ATTRACTION("Attraction"),
        EVENT("Event"),
        GUEST_SERVICE("guest-service"),
        TOUR("tour"),
        SPA("Spa"),
        RECREATION("Recreation"),
        RECREATION_ACTIVITY("recreation-activity"),
        RESORT_AREA("resort-area"),
        THEME_PARK("theme-park"),
        WATER_PARK("water-park"),
        ENTERTAINMENT_VENUE("Entertainment-Venue"),
        RESORT("resort"),
        LAND("land"),
        DESTINATION("destination");

        /**
         * Filled in the static block once every constant exists. Keys are case-sensitive, so
         * "restaurant" finds RESTAURANT but "Restaurant" finds nothing.
         */
        private static final Map<String, DataFacilityType> LOOKUP = Maps.newHashMap();
        public String type;

        static {
            for (DataFacilityType s : EnumSet.allOf(DataFacilityType.class)) {
                LOOKUP.put(s.type, s);
            }
        }

        DataFacilityType(String type) {
            this.type = type;
        }

        /**
         * Unknown or null strings give null rather than an exception, unlike valueOf.
         */
        public static DataFacilityType get(String type) {
            return LOOKUP.get(type);
        }
    }

    public String id;
    public DataFacilityType type;
    public String subType;
    public String name;
    public String startDate;
    public String endDate;
    public boolean disneyOwned;
    public String phone;
    public String webLink;
    public String sponsorName;
    public boolean fastPass;
    public boolean fastPassPlus;
    public Address address;
    public String duration;
    public String cacheId;
    public List<BuildingsDTO> buildings;

    private List<MediaDTO> medias;
    private List<DescriptionDTO> descriptions;
    private List<AncestorDTO> ancestors;
    private List<LocationDTO> relatedLocations;
    public List<PriceDTO> prices;
    public List<MealPeriodDTO> mealPeriods;
    public List<FacetDTO> facets;
    public List<PolicyDTO> policies;

    public List<ProductDTO> products;

    public List<ViewAreaDTO> viewingAreas;

    /**
     * Find ancestor matching the type passed in
     *
     * @param type Type of Ancestor to find
     * @return id of ancestor
     */
    public final String getAncestor(DataFacilityType type) {
        // A null type or a missing ancestor list gives null; otherwise the first ancestor whose
        // type equals the argument wins.
        if (type != null && ancestors != null) {
            for (AncestorDTO p : ancestors) {
                if (type.equals(p.type)) {
                    return p.id;
                }
            }
        }
        return null;
    }

    public final LocationDTO.Coordinate getPrimaryLocation(LocationDTO.CoordinateKey key) {
        if (relatedLocations != null) {
            for (LocationDTO location : relatedLocations) {
                // Only the first entry typed "primaryLocation" is consulted, and any later ones
                // are ignored.
                if ("primaryLocation".equals(location.type)) {
                    return location.getCoordinateForKey(key);
                }
            }
        }

        return null;
    }

    public final List<LocationDTO> getLocationByType(final String type) {
        // Returns a new filtered copy. The type argument must be non-null whenever the list has
        // entries, because type.equals is called on it.
        return relatedLocations != null
                ? Lists.newArrayList(Iterables.filter(relatedLocations, new Predicate<LocationDTO>() {
            @Override
            public boolean apply(LocationDTO locationDto) {
                return type.equals(locationDto.type);
            }
        }))
                : Collections.<LocationDTO>emptyList();
    }

    /**
     * Find the image url of the type passed in
     *
     * @param type Type of image url to find
     * @return url of image
     */
    public final String getImageUrl(MediaDTO.MediaType type) {
        // The argument is dereferenced for its type string inside the loop, so a null type throws
        // when medias has entries. The first matching media returns its url.
        if (medias != null) {
            for (MediaDTO p : medias) {
                if (type.type.equals(p.type)) {
                    return p.url;
                }
            }
        }
        return null;
    }

    /**
     * Find the description of the type passed in
     *
     * @param type Type of description to find
     * @return description
     */
    public final String getDescription(DescriptionDTO.DescriptionType type) {
        // Scans descriptions the same way as getImageUrl and returns the text of the first entry
        // whose type matches.
        if (descriptions != null) {
            for (DescriptionDTO p : descriptions) {
                if (type.type.equals(p.type)) {
                    return p.text;
                }
            }
        }
        return null;
    }
}
